package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An RTC engine's state: its audio report, stream state, posted events and sessions. */
public final class RtcEngine {
    public final ReportSink report = new ReportSink();
    public volatile StreamState streamState;
    public final Events events = new Events();
    public final SessionManager sessions = new SessionManager();

    /** Events posted to the engine's listeners, by code. */
    public static final class Events {
        public final List<Object[]> posted = new ArrayList<>();

        public synchronized void post(int code, EventWrapper event) {
            posted.add(new Object[]{code, event});
        }
    }
}
