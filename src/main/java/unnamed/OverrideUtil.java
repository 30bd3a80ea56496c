package unnamed;

public final class OverrideUtil {
    private OverrideUtil() {
    }

    /** The special built-in member that member is or overrides, directly or through others; else null. */
    public static MemberDecl overriddenBuiltin(MemberDecl member) {
        if (member.owner.builtIn && SpecialNames.allEntries.contains(member.name)) {
            return member;
        }
        for (MemberDecl overridden : member.overridden) {
            MemberDecl builtin = overriddenBuiltin(overridden);
            if (builtin != null) {
                return builtin;
            }
        }
        return null;
    }

    /**
     * True when subClass reaches builtin's class through a supertype declared in the language
     * itself (not Java, not built in), so the built-in member is seen with its own signature.
     */
    public static boolean isVisibleFrom(ClassDecl subClass, MemberDecl builtin) {
        for (ClassDecl supertype : subClass.supertypes) {
            if (!(supertype instanceof JavaClassDecl) && !supertype.builtIn && supertype.isSubclassOf(builtin.owner)) {
                return true;
            }
            if (isVisibleFrom(supertype, builtin)) {
                return true;
            }
        }
        return false;
    }
}
