/*
 * Holds a class's name, builtIn flag and direct supertypes; isSubclassOf walks the supertypes
 * depth-first.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** A class or interface with its direct supertypes; builtIn marks the language's own. */
public class ClassDecl {
    public final String name;
    public final boolean builtIn;
    public final List<ClassDecl> supertypes;

    public ClassDecl(String name, boolean builtIn, ClassDecl... supertypes) {
        this.name = name;
        this.builtIn = builtIn;
        this.supertypes = Arrays.asList(supertypes);
    }

    /**
     * Reflexive: a class is its own subclass. Example: with C extends B and B extends A,
     * C.isSubclassOf(A) recurses through B and returns true.
     */
    public boolean isSubclassOf(ClassDecl other) {
        if (this == other) {
            return true;
        }
        for (ClassDecl supertype : supertypes) {
            if (supertype.isSubclassOf(other)) {
                return true;
            }
        }
        return false;
    }
}
