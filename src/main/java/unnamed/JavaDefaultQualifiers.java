/*
 * Value class that pairs a nullability qualifier with the collection of places it applies to, plus
 * a definitelyNotNull flag. All three fields feed equals, hashCode and toString. A shorter
 * constructor derives the flag from the qualifier.
 */
package unnamed;

import java.util.Collection;

public final class JavaDefaultQualifiers {

    public final Collection qualifierApplicabilityTypes;

    public final NullabilityStatus nullabilityQualifier;

    public final boolean definitelyNotNull;

    /**
     * The flag is true only when the qualifier's nullability is NOT_NULL.
     */
    public JavaDefaultQualifiers(NullabilityStatus nullabilityQualifier, Collection collection) {
        this(nullabilityQualifier, collection, nullabilityQualifier.qualifier == Nullability.NOT_NULL);
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof JavaDefaultQualifiers) {
                JavaDefaultQualifiers javaDefaultQualifiers = (JavaDefaultQualifiers) obj;
                // Equal only when qualifier, applicability collection and flag all match; the same
                // instance short-circuits to true.
                if (!Equality.areEqual(this.nullabilityQualifier, javaDefaultQualifiers.nullabilityQualifier) || !Equality.areEqual(this.qualifierApplicabilityTypes, javaDefaultQualifiers.qualifierApplicabilityTypes) || this.definitelyNotNull != javaDefaultQualifiers.definitelyNotNull) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        // The result is (types.hashCode() + qualifier.hashCode() * 31) * 31 +
        // Boolean.hashCode(flag), which uses the same fields as equals.
        int result = (this.qualifierApplicabilityTypes.hashCode() + (this.nullabilityQualifier.hashCode() * 31)) * 31;
        return result + Boolean.hashCode(this.definitelyNotNull);
    }

    public final String toString() {
        // The builder ends with "definitelyNotNull=", and the helper receives the flag and the
        // closing ')' to complete the text.
        return StringBuilderUtil.finish(new StringBuilder("JavaDefaultQualifiers(nullabilityQualifier=").append(this.nullabilityQualifier)
                .append(", qualifierApplicabilityTypes=").append(this.qualifierApplicabilityTypes).append(", definitelyNotNull="), this.definitelyNotNull, ')');
    }

    public JavaDefaultQualifiers(NullabilityStatus nullabilityQualifier, Collection qualifierApplicabilityTypes, boolean definitelyNotNull) {
        this.nullabilityQualifier = nullabilityQualifier;
        this.qualifierApplicabilityTypes = qualifierApplicabilityTypes;
        this.definitelyNotNull = definitelyNotNull;
    }
}
