package unnamed;

public final class BuiltinChecks {
    private BuiltinChecks() {
    }

    /**
     * A function cannot override another whose parameter at the same place is primitive on one side
     * and an object on the other, as Java's remove(int) and remove(Object).
     */
    public static boolean conflicts(CallableDecl superMember, CallableDecl subMember) {
        if (!(superMember instanceof FunctionDecl) || !(subMember instanceof FunctionDecl)) {
            return false;
        }
        FunctionDecl superFunction = (FunctionDecl) superMember;
        FunctionDecl subFunction = (FunctionDecl) subMember;
        if (superFunction.parameterTypes.size() != subFunction.parameterTypes.size()) {
            return false;
        }
        for (int i = 0; i < superFunction.parameterTypes.size(); i++) {
            if (isPrimitive(superFunction.parameterTypes.get(i)) != isPrimitive(subFunction.parameterTypes.get(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPrimitive(String descriptor) {
        return descriptor.length() == 1;
    }
}
