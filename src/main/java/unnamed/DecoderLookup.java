package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/** Finds the device's decoders for a MIME type, in the codec list's order of preference. */
public final class DecoderLookup {
    private DecoderLookup() {
    }

    /**
     * A secure decoder is required when secure is set and left out when it is not but one is
     * required; tunneling, when set, must be supported.
     */
    public static List<MediaCodecInfo> find(String mimeType, boolean secure, boolean tunneling) throws DecoderLookupException {
        List<MediaCodecInfo> decoders = new ArrayList<>();
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                String type = supportedType(info, mimeType);
                if (info.isEncoder() || type == null) {
                    continue;
                }
                CodecCapabilities caps = info.getCapabilitiesForType(type);
                boolean secureOk = secure ? caps.isFeatureSupported(CodecCapabilities.FEATURE_SecurePlayback)
                        : !caps.isFeatureRequired(CodecCapabilities.FEATURE_SecurePlayback);
                if (secureOk && (!tunneling || caps.isFeatureSupported(CodecCapabilities.FEATURE_TunneledPlayback))) {
                    decoders.add(info);
                }
            }
        } catch (RuntimeException e) {
            throw new DecoderLookupException(e);
        }
        return decoders;
    }

    /** The codec's own name of the type that matches mimeType, ignoring case; null when none does. */
    private static String supportedType(MediaCodecInfo info, String mimeType) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mimeType)) {
                return type;
            }
        }
        return null;
    }
}
