package unnamed;

/** A declaration that can be called or read: a class member, or a local or parameter. */
public class CallableDecl {
}
