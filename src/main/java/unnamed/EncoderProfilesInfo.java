package unnamed;

import java.util.List;

/** A copy of the platform's EncoderProfiles: duration, file format and its audio and video encodings. */
public record EncoderProfilesInfo(int defaultDurationSeconds, int recommendedFileFormat,
        List<AudioProfileInfo> audioProfiles, List<VideoProfileInfo> videoProfiles) {
    public static EncoderProfilesInfo create(int defaultDurationSeconds, int recommendedFileFormat,
            List<AudioProfileInfo> audioProfiles, List<VideoProfileInfo> videoProfiles) {
        return new EncoderProfilesInfo(defaultDurationSeconds, recommendedFileFormat, audioProfiles, videoProfiles);
    }
}
