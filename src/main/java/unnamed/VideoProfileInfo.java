package unnamed;

/** One video encoding a camera profile records with. */
public record VideoProfileInfo(int codec, String mediaType, int bitrate, int frameRate, int width, int height,
        int profile, int bitDepth, int chromaSubsampling, int hdrFormat) {
}
