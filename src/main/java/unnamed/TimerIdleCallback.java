/*
 * Runnable that calls the timer manager's idle callbacks when enough of the current frame's 16.67
 * ms budget remains, and then clears the manager's field l.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.react.modules.core.JavaTimerManager;

public final class TimerIdleCallback implements Runnable {
    public final long frameTimeNanos;
    public final JavaTimerManager manager;
    public volatile boolean cancelled;

    public TimerIdleCallback(JavaTimerManager javaTimerManager, long frameTimeNanos) {
        this.manager = javaTimerManager;
        this.frameTimeNanos = frameTimeNanos;
    }

    @Override
    public final void run() {
        if (this.cancelled) {
            return;
        }
        long frameTimeMillis = this.frameTimeNanos / 1000000;
        // Elapsed time since the frame start is subtracted from wall-clock time to get the frame
        // start in wall time. For example, 5 ms elapsed leaves 11.67 ms, so the callbacks run,
        // while 16 ms elapsed leaves 0.67 ms, so they are skipped.
        long timeSinceFrameMillis = SystemClock.uptimeMillis() - frameTimeMillis;
        long currentTimeMillis = System.currentTimeMillis() - timeSinceFrameMillis;
        // Skip when less than a millisecond of the frame budget is left.
        if (16.666666f - ((float) timeSinceFrameMillis) < 1.0f) {
            return;
        }
        JavaTimerManager javaTimerManager = this.manager;
        boolean sendIdleEvents = false;
        // Flag o is read under lock f, but the callback call happens outside that lock.
        synchronized (javaTimerManager.f) {
            if (javaTimerManager.o) {
                sendIdleEvents = true;
            }
        }
        if (sendIdleEvents) {
            this.manager.b.callIdleCallbacks(currentTimeMillis);
        }
        // This is not reached on cancellation or on a late frame, so l keeps its value in those
        // cases.
        this.manager.l = null;
    }
}
