package unnamed;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

/** A compiled lambda (kind tells which); those used here write a byte as two hex digits. */
public final class FormatLambda implements Function1 {
    public final int kind;

    public FormatLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return String.format(Locale.ROOT, "%02x", (Byte) value);
    }
}
