package unnamed;

/** The log tag of the RTC engine. */
public final class DebugTags {
    public static final String TAG = "RtcEngine";

    private DebugTags() {
    }
}
