package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.Promise;

import java.io.File;

/** Acknowledges a finished navigation (kind 17): its result and track files are removed. */
public final class ContextRunnable implements Runnable {
    public final String id;
    public final ReactApplicationContext context;
    public final int kind;
    public final Promise promise;

    public ContextRunnable(String id, ReactApplicationContext context, int kind, Promise promise) {
        this.id = id;
        this.context = context;
        this.kind = kind;
        this.promise = promise;
    }

    @Override
    public void run() {
        try {
            AmapSupport.validateId(id);
            File dir = AmapSupport.journalDir(context);
            // The track goes only with its result, so a running navigation keeps its track.
            if (new File(dir, id + ".result.json").delete()) {
                new File(dir, id + ".jsonl").delete();
            }
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("NAVI_JOURNAL", "确认导航行程失败", e);
        }
    }
}
