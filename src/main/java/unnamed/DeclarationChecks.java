package unnamed;

public final class DeclarationChecks {
    private DeclarationChecks() {
    }

    /** A member of one of the language's own classes. */
    public static boolean isBuiltIn(CallableDecl declaration) {
        return declaration instanceof MemberDecl && ((MemberDecl) declaration).owner.builtIn;
    }
}
