package unnamed;

/** One audio encoding a camera profile records with. */
public record AudioProfileInfo(int codec, int bitrate, int sampleRate, int channels, int profile, String mediaType) {
}
