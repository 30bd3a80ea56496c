package unnamed;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.Promise;

import java.io.File;

/** Acknowledges a finished navigation (kind 17): its result and track files are removed. */
public final class ContextRunnable implements Runnable {
    public final String value;
    public final ReactApplicationContext context;
    public final int kind;
    public final Promise promise;

    public ContextRunnable(String value, ReactApplicationContext context, int kind, Promise promise) {
        this.value = value;
        this.context = context;
        this.kind = kind;
        this.promise = promise;
    }

    @Override
    public void run() {
        try {
            AmapSupport.validateId(value);
            File dir = AmapSupport.journalDir(context);
            // The track goes only with its result, so a running navigation keeps its track.
            if (new File(dir, value + ".result.json").delete()) {
                new File(dir, value + ".jsonl").delete();
            }
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("NAVI_JOURNAL", "确认导航行程失败", e);
        }
    }
}
