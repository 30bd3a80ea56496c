package unnamed;

/** A class declared in Java source or bytecode. */
public final class JavaClassDecl extends ClassDecl {
    public JavaClassDecl(String name, ClassDecl... supertypes) {
        super(name, false, supertypes);
    }
}
