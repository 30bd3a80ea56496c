package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Corruption handler of a data store: produceNewData gives the contents that replace a corrupt
 * file (kind tells the compiled lambda classes apart; this one has one).
 */
public final class CorruptionHandler {
    public final Function1<Throwable, Object> produceNewData;

    public CorruptionHandler(Function1 produceNewData, int kind) {
        this.produceNewData = produceNewData;
    }
}
