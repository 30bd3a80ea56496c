/*
 * Implements an OverrideCondition of priority 1 that grades a sub member against a super member it
 * may override, returning 2 or 3. Only a sub function that is not built in and whose name is in
 * either SpecialNames set gets the extra checks below. Every path that does not return early ends
 * in BuiltinChecks.conflicts.
 */
package unnamed;

public final class ApplicabilityChecker implements OverrideCondition {
    @Override
    public final int getPriority() {
        return 1;
    }

    @Override
    public final int checkApplicability(CallableDecl superMember, CallableDecl subMember, ClassDecl subClass) {
        if ((superMember instanceof MemberDecl) && (subMember instanceof FunctionDecl) && !DeclarationChecks.isBuiltIn(subMember)) {
            FunctionDecl subFunction = (FunctionDecl) subMember;
            DeclName name = ((NamedDecl) subFunction).getName();
            boolean special = SpecialNames.erasedSignatureNames.contains(name);
            if (!special) {
                special = SpecialNames.jvmRenamedNames.contains(((NamedDecl) subFunction).getName());
            }
            if (special) {
                MemberDecl builtin = OverrideUtil.overriddenBuiltin((MemberDecl) superMember);
                boolean superIsFunction = superMember instanceof FunctionDecl;
                FunctionDecl superFunction = superIsFunction ? (FunctionDecl) superMember : null;
                // Returns 2 when the super member is not a function or the two hidden flags
                // differ. The exception is when an overridden built-in exists and the sub function
                // is hidden.
                if ((superFunction == null || subFunction.isHidden() != superFunction.isHidden()) && (builtin == null || !subFunction.isHidden())) {
                    return 2;
                }
                // Applies to a Java subclass whose function has no original signature and to which
                // the built-in is not visible. Such an override passes only if the built-in is a
                // function with an erased override and both signatures, computed with argument 2,
                // match.
                if ((subClass instanceof JavaClassDecl) && subFunction.getOriginalSignature() == null && builtin != null && !OverrideUtil.isVisibleFrom(subClass, builtin)) {
                    if (!(builtin instanceof FunctionDecl) || !superIsFunction || ErasedSignatures.overriddenErased((FunctionDecl) builtin) == null) {
                        return 2;
                    }
                    String subSignature = SignatureMapper.computeSignature(subFunction, 2);
                    FunctionDecl superOriginal = ((FunctionDecl) superMember).getOriginal();
                    if (!subSignature.equals(SignatureMapper.computeSignature(superOriginal, 2))) {
                        return 2;
                    }
                }
            }
        }
        return BuiltinChecks.conflicts(superMember, subMember) ? 2 : 3;
    }
}
