package unnamed;

/**
 * Builds a message of defaultInstance's type, starting from a new mutable instance of it (kind
 * tells the compiled classes apart; this one has one).
 */
public final class MessageBuilder implements ProtoMessageOrBuilder {
    public final ProtoMessage defaultInstance;
    public final ProtoMessage instance;

    public MessageBuilder(int kind, ProtoMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (ProtoMessage) defaultInstance.dynamicMethod(4, null);
    }
}
