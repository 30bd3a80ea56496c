package unnamed;

public final class SignatureMapper {
    private SignatureMapper() {
    }

    /** The JVM signature; parts: 1 adds the return type, 2 puts the name in front ("remove(I)"). */
    public static String computeSignature(FunctionDecl function, int parts) {
        StringBuilder signature = new StringBuilder();
        if ((parts & 2) != 0) {
            signature.append(function.name.identifier());
        }
        signature.append('(');
        for (String type : function.parameterTypes) {
            signature.append(type);
        }
        signature.append(')');
        if ((parts & 1) != 0) {
            signature.append(function.returnType);
        }
        return signature.toString();
    }
}
