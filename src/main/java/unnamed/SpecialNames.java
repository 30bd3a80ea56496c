package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Built-in members that look different from Java: erasedSignatureNames have generic parameters
 * that Java sees erased to Object, jvmRenamedNames have another JVM name (toInt is intValue,
 * removeAt is remove). allEntries holds both.
 */
public final class SpecialNames {
    public static final Set<DeclName> erasedSignatureNames = names("contains", "containsAll", "remove", "removeAll", "retainAll",
            "containsKey", "containsValue", "get", "indexOf", "lastIndexOf");
    public static final Set<DeclName> jvmRenamedNames = names("toByte", "toShort", "toInt", "toLong", "toFloat", "toDouble",
            "toChar", "removeAt");
    public static final ArrayList<DeclName> allEntries = new ArrayList<>(erasedSignatureNames);

    static {
        allEntries.addAll(jvmRenamedNames);
    }

    private SpecialNames() {
    }

    private static Set<DeclName> names(String... identifiers) {
        List<DeclName> names = new ArrayList<>();
        for (String identifier : identifiers) {
            names.add(new DeclName(identifier));
        }
        return Set.copyOf(names);
    }
}
