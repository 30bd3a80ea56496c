package unnamed;

import java.util.List;

/**
 * A member function. Parameter and return types are JVM descriptors ("I", "Ljava/lang/Object;").
 * hidden marks a function renamed away to avoid a JVM signature clash; originalSignature is set on
 * a Java method that stands for a built-in one; original is the declaration a substituted copy
 * came from (itself otherwise).
 */
public class FunctionDecl extends MemberDecl {
    public final List<String> parameterTypes;
    public final String returnType;
    public boolean hidden;
    public String originalSignature;
    public FunctionDecl original = this;

    public FunctionDecl(ClassDecl owner, String name, List<String> parameterTypes, String returnType, MemberDecl... overridden) {
        super(owner, name, overridden);
        this.parameterTypes = parameterTypes;
        this.returnType = returnType;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getOriginalSignature() {
        return originalSignature;
    }

    public FunctionDecl getOriginal() {
        return original;
    }
}
