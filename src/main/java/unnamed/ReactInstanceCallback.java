/*
 * Kotlin function callback that runs a surface task on a React instance, choosing one of two
 * instance calls by mode. In both modes it first logs "Execute" under the tag through the host's
 * logger. Then it passes the task to the ReactInstance it receives and returns Unit.
 */
package unnamed;

import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.ReactInstance;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
    public final Object invoke(Object instance) {
        ReactSurfaceHandle task = this.task;
        String tag = this.tag;
        ReactHostImpl reactHostImpl = this.host;
        ReactInstance reactInstance = (ReactInstance) instance;
        // Mode 0 calls h with the task; any other mode calls g.
        switch (this.mode) {
            case 0: {
                reactHostImpl.n.log(tag, "Execute");
                reactInstance.h(task);
                return Unit.INSTANCE;
            }
            default: {
                reactHostImpl.n.log(tag, "Execute");
                reactInstance.g(task);
                return Unit.INSTANCE;
            }
        }
    }
}
