package unnamed;

/** A camera whose characteristics can be read. */
public interface CameraInfoSource {
}
