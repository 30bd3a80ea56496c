package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads one line of a navigation journal (<id>.jsonl, one JSON location a line, as AmapSupport
 * writes it). Kind 2 appends the location to a JSONArray; kind 8 keeps its timestamp in a
 * LongHolder, so the last line's time remains. A line that does not parse, such as one cut short
 * when the app died, is skipped.
 */
public final class LineHandler implements Function1 {
    public final Object target;
    public final int kind;

    public LineHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object line) {
        try {
            JSONObject location = new JSONObject((String) line);
            if (kind == 2) {
                ((JSONArray) target).put(location);
            } else {
                ((LongHolder) target).value = location.getLong("timestamp");
            }
        } catch (JSONException skipped) {
        }
        return Unit.INSTANCE;
    }
}
