package unnamed;

public final class ErasedSignatures {
    private ErasedSignatures() {
    }

    /** builtin itself when Java sees its generic parameters erased to Object, else null. */
    public static FunctionDecl overriddenErased(FunctionDecl builtin) {
        return SpecialNames.erasedSignatureNames.contains(builtin.name) ? builtin : null;
    }
}
