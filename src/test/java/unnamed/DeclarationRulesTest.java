/*
 * Plain JUnit tests for declaration rules. ApplicabilityChecker is checked for its verdict when a
 * Java or Kotlin member overrides a built-in collection function, and JavaDefaultQualifiers for
 * deriving definitelyNotNull and for value equality. ForwardingVisitor is checked for substituting
 * its delegate source, and SemanticVersion.satisfies for its comparisons. The checker returns
 * ints, two of which are named here. Each test reuses the collection declaration and its
 * remove(Object) returning boolean as the super member being overridden.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeclarationRulesTest {
    /**
     * Result codes as checkApplicability returns them; only these two values are asserted.
     */
    private static final int INCOMPATIBLE = 2;
    private static final int UNKNOWN = 3;
    /**
     * JVM descriptor for Object; in the signatures below "Z" is boolean, "I" is int and "V" is
     * void.
     */
    private static final String OBJECT = "Ljava/lang/Object;";

    private final ClassDecl collection = new ClassDecl("MutableCollection", true);
    private final FunctionDecl builtinRemove = new FunctionDecl(collection, "remove", List.of(OBJECT), "Z");
    private final ApplicabilityChecker checker = new ApplicabilityChecker();

    @Test
    public void javaOverrideOfErasedBuiltinMustKeepItsSignature() {
        JavaClassDecl javaList = new JavaClassDecl("JavaList", collection);
        // sameErasure keeps remove(Object)Z and names builtinRemove as the member it overrides,
        // giving UNKNOWN; byIndex takes an int, so its signature differs from the erased built-in
        // and gives INCOMPATIBLE.
        FunctionDecl sameErasure = new FunctionDecl(javaList, "remove", List.of(OBJECT), "Z", builtinRemove);
        FunctionDecl byIndex = new FunctionDecl(javaList, "remove", List.of("I"), "Z");

        assertEquals(UNKNOWN, checker.checkApplicability(builtinRemove, sameErasure, javaList));
        assertEquals(INCOMPATIBLE, checker.checkApplicability(builtinRemove, byIndex, javaList));
    }

    @Test
    public void hiddennessAndKotlinSupertypesDecide() {
        JavaClassDecl javaList = new JavaClassDecl("JavaList", collection);
        FunctionDecl hidden = new FunctionDecl(javaList, "remove", List.of("I"), "Z");
        hidden.hidden = true;
        // hidden override of a built-in: not rejected for hiddenness, but for its erased signature
        assertEquals(INCOMPATIBLE, checker.checkApplicability(builtinRemove, hidden, javaList));

        // KotlinList is declared with false and the collection as its super, and JavaChild extends
        // KotlinList, so the built-in is reached only through a Kotlin class.
        ClassDecl kotlinList = new ClassDecl("KotlinList", false, collection);
        JavaClassDecl javaChild = new JavaClassDecl("JavaChild", kotlinList);
        FunctionDecl childRemove = new FunctionDecl(javaChild, "remove", List.of("I"), "Z");
        // seen through a Kotlin superclass, only the parameter kinds are compared
        assertEquals(INCOMPATIBLE, checker.checkApplicability(builtinRemove, childRemove, javaChild));

        ClassDecl plain = new ClassDecl("Plain", false);
        FunctionDecl superFoo = new FunctionDecl(plain, "foo", List.of(OBJECT), "V");
        // subFoo names superFoo as its overridden member in a plain class, giving UNKNOWN; a bare
        // CallableDecl as the super side also gives UNKNOWN.
        FunctionDecl subFoo = new FunctionDecl(plain, "foo", List.of(OBJECT), "V", superFoo);
        hidden = new FunctionDecl(plain, "contains", List.of(OBJECT), "Z");
        hidden.hidden = true;
        assertEquals(UNKNOWN, checker.checkApplicability(superFoo, subFoo, plain));
        assertEquals(UNKNOWN, checker.checkApplicability(new CallableDecl(), subFoo, plain));
        // a property cannot stand for a special function
        assertEquals(INCOMPATIBLE, checker.checkApplicability(new MemberDecl(plain, "get"), hidden, plain));
    }

    @Test
    public void defaultQualifiersDeriveNotNullAndCompareAllFields() {
        // The two-argument constructor derives definitelyNotNull from the status being NOT_NULL;
        // the three-argument one takes it explicitly.
        List<String> types = new ArrayList<>(List.of("FIELD"));
        JavaDefaultQualifiers notNull = new JavaDefaultQualifiers(new NullabilityStatus(Nullability.NOT_NULL), types);
        JavaDefaultQualifiers nullable = new JavaDefaultQualifiers(new NullabilityStatus(Nullability.NULLABLE), types);
        assertTrue(notNull.definitelyNotNull);
        assertFalse(nullable.definitelyNotNull);

        // same uses an immutable list with equal contents and an explicit true, and still equals
        // notNull, so list equality is by contents; an explicit false makes an otherwise equal
        // object unequal.
        JavaDefaultQualifiers same = new JavaDefaultQualifiers(new NullabilityStatus(Nullability.NOT_NULL), List.of("FIELD"), true);
        assertEquals(notNull, same);
        assertEquals(notNull.hashCode(), same.hashCode());
        assertNotEquals(notNull, new JavaDefaultQualifiers(new NullabilityStatus(Nullability.NOT_NULL), types, false));
        assertEquals("JavaDefaultQualifiers(nullabilityQualifier=NullabilityStatus(qualifier=NOT_NULL), "
                + "qualifierApplicabilityTypes=[FIELD], definitelyNotNull=true)", notNull.toString());
    }

    @Test
    public void forwardingVisitorHandsOnTheDelegate() {
        // forwardWith swaps the caller's context for the DelegateSource and passes the name on;
        // forwardTo hands on the source's annotation instead of the node given, so "other" never
        // reaches the delegate.
        AnnotationNode annotation = new AnnotationNode("kotlin.Metadata");
        DelegateSource source = new DelegateSource(annotation);
        List<Object> seen = new ArrayList<>();
        ForwardingVisitor visitor = new ForwardingVisitor(source, new ArgumentVisitor() {
            @Override
            public void forwardWith(VisitContext context, DeclName name) {
                seen.add(context);
                seen.add(name);
            }

            @Override
            public void forwardTo(AnnotationNode node) {
                seen.add(node);
            }
        });
        visitor.forwardWith(new VisitContext() {
        }, new DeclName("value"));
        visitor.forwardTo(new AnnotationNode("other"));
        assertEquals(List.of(source, new DeclName("value"), annotation), seen);
    }

    @Test
    public void semanticVersionSatisfiesUpToTheNextMinor() {
        SemanticVersion strict = new SemanticVersion(new int[] {2, 3, 0}, false);
        // NEXT_VERSION has minor 3. Newer is not always enough: 2.4 does not satisfy 2.3 and 3.0
        // does not satisfy 2.9, while 2.3 satisfies both 1.0 and 2.3.0.
        assertEquals(3, SemanticVersion.NEXT_VERSION.minor);
        assertTrue(v(2, 3).satisfies(v(1, 0)));
        assertTrue(v(2, 3).satisfies(strict));
        assertFalse(v(2, 4).satisfies(v(2, 3)));
        assertTrue(v(2, 4).satisfies(v(2, 4)));
        assertFalse(v(3, 0).satisfies(v(2, 9)));
        assertFalse(v(1, 0).satisfies(v(2, 3)));
        assertFalse(v(0, 5).satisfies(v(2, 3)));
        assertTrue(v(1, 1).satisfies(v(1, 0)));

        // Built with true, 2.2.0 satisfies 1.0, but the two-part {2, 3} built with true does not.
        SemanticVersion lenient = new SemanticVersion(new int[] {2, 2, 0}, true);
        assertTrue(lenient.satisfies(v(1, 0)));
        assertFalse(new SemanticVersion(new int[] {2, 3}, true).satisfies(v(1, 0)));
    }

    /**
     * Builds a three-part version with patch 0 and the false flag.
     */
    private static SemanticVersion v(int major, int minor) {
        return new SemanticVersion(new int[] {major, minor, 0}, false);
    }
}
