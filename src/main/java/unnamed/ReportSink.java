package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Collects the audio results an engine reports. */
public final class ReportSink {
    public final List<AudioResult> results = new ArrayList<>();

    public static void deliver(ReportSink sink, AudioResult result) {
        synchronized (sink) {
            sink.results.add(result);
        }
    }
}
