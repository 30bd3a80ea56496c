package unnamed;

/**
 * One rule of override checking. checkApplicability answers 0 overridable, 1 conflict,
 * 2 incompatible or 3 unknown (the rule has no say).
 */
public interface OverrideCondition {
    int getPriority();

    int checkApplicability(CallableDecl superMember, CallableDecl subMember, ClassDecl subClass);
}
