package unnamed;

/** The seek points at or before (first) and after (second) a requested time; equal when exact. */
public record SeekPoints(SeekPoint first, SeekPoint second) {
}
