package unnamed;

/** A message or its builder. */
public interface ProtoMessageOrBuilder {
}
