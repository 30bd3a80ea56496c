package unnamed;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Receives a ReactInstance and hands it the stored task; mode 0 calls h, any other mode calls g.
 */
public final class ReactInstanceCallback implements Function1 {

    public final int mode;

    public final ReactHostImpl host;

    public final String tag;

    public final ReactSurfaceHandle task;

    public ReactInstanceCallback(ReactHostImpl host, String tag, ReactSurfaceHandle task, int mode) {
        this.mode = mode;
        this.host = host;
        this.tag = tag;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj) {
        ReactSurfaceHandle task = this.task;
        String str = this.tag;
        ReactHostImpl reactHostImpl = this.host;
        ReactInstance reactInstance = (ReactInstance) obj;
        switch (this.mode) {
            case 0: {
                AtomicInteger counter = ReactHostImpl.y;
                // Both branches log "Execute" under the tag before handing over the task, so the
                // log line precedes the call.
                reactHostImpl.n.log(str, "Execute");
                reactInstance.h(task);
                return Unit.INSTANCE;
            }
            default: {
                AtomicInteger counter = ReactHostImpl.y;
                reactHostImpl.n.log(str, "Execute");
                reactInstance.g(task);
                return Unit.INSTANCE;
            }
        }
    }
}
