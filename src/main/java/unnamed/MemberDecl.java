/*
 * Records a member's owning class, its name wrapped as a DeclName, and the members it overrides.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** A member of a class, with the members it overrides. */
public class MemberDecl extends CallableDecl implements NamedDecl {
    public final ClassDecl owner;
    public final DeclName name;
    public final List<MemberDecl> overridden;

    public MemberDecl(ClassDecl owner, String name, MemberDecl... overridden) {
        this.owner = owner;
        this.name = new DeclName(name);
        // Arrays.asList wraps the varargs array, so no overridden members give an empty list, and
        // add or remove throws.
        this.overridden = Arrays.asList(overridden);
    }

    @Override
    public DeclName getName() {
        return name;
    }
}
