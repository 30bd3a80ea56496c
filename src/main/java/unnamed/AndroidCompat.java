/*
 * Static adapters over platform APIs. toEncoderProfileInfo copies an EncoderProfiles snapshot into
 * the program's own info types. Each of the other methods makes a single call on an activity,
 * package manager, bundle, intent, camera characteristics source or accessibility node. The
 * back-callback pair takes the dispatcher and callback as Object and casts them inside, so a value
 * of the wrong type fails with ClassCastException at that call rather than at the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.location.Location;
import android.media.EncoderProfiles;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;
import java.util.List;

public abstract class AndroidCompat {
    /**
     * Copies every audio profile and then every video profile field by field, keeping the list
     * order that EncoderProfiles returns. It then passes both lists, with the default duration and
     * the recommended file format, to EncoderProfilesInfo.create.
     */
    public static EncoderProfilesInfo toEncoderProfileInfo(EncoderProfiles encoderProfiles) {
        int defaultDurationSeconds = encoderProfiles.getDefaultDurationSeconds();
        int recommendedFileFormat = encoderProfiles.getRecommendedFileFormat();
        List<EncoderProfiles.AudioProfile> audioProfiles = encoderProfiles.getAudioProfiles();
        ArrayList audioList = new ArrayList();
        for (EncoderProfiles.AudioProfile audioProfile : audioProfiles) {
            audioList.add(new AudioProfileInfo(audioProfile.getCodec(), audioProfile.getBitrate(), audioProfile.getSampleRate(), audioProfile.getChannels(), audioProfile.getProfile(), audioProfile.getMediaType()));
        }
        List<EncoderProfiles.VideoProfile> videoProfiles = encoderProfiles.getVideoProfiles();
        ArrayList videoList = new ArrayList();
        for (EncoderProfiles.VideoProfile videoProfile : videoProfiles) {
            videoList.add(new VideoProfileInfo(videoProfile.getCodec(), videoProfile.getMediaType(), videoProfile.getBitrate(), videoProfile.getFrameRate(), videoProfile.getWidth(), videoProfile.getHeight(), videoProfile.getProfile(), videoProfile.getBitDepth(), videoProfile.getChromaSubsampling(), videoProfile.getHdrFormat()));
        }
        return EncoderProfilesInfo.create(defaultDurationSeconds, recommendedFileFormat, audioList, videoList);
    }

    /**
     * Returns the activity's own dispatcher. That object is the one to pass as the dispatcher
     * argument to the register and unregister methods below.
     */
    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(Activity activity) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = activity.getOnBackInvokedDispatcher();
        return onBackInvokedDispatcher;
    }

    /**
     * Registers at priority 0, which is OnBackInvokedDispatcher.PRIORITY_DEFAULT. Unregistering
     * later needs the same callback object on the same dispatcher.
     */
    public static void registerBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(0, (OnBackInvokedCallback) callback);
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

    /**
     * Looks up the context's own package name with no flags set. A NameNotFoundException from the
     * lookup is passed to the caller.
     */
    public static PackageInfo getPackageInfo(PackageManager packageManager, Context context) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.PackageInfoFlags.of(0L));
    }

    /**
     * Reads the value under key only as a ParcelState. The result is null when the bundle has no
     * value for that key.
     */
    public static Object getParcelableCompat(Bundle bundle, String key) {
        return bundle.getParcelable(key, ParcelState.class);
    }

    /**
     * Reads the Location array stored under the fixed extra key locations. The single-value method
     * below uses the key location instead.
     */
    public static Object[] getParcelableArrayExtraCompat(Intent intent) {
        return intent.getParcelableArrayExtra("locations", Location.class);
    }

    public static Object getParcelableExtraCompat(Intent intent) {
        return intent.getParcelableExtra("location", Location.class);
    }

    /**
     * Reads the recommended 10-bit dynamic range profile through the CharacteristicsCache view, so
     * cameraInfo must actually be a CharacteristicsCache. When the camera reports no value, the
     * method returns null without consulting DynamicRangeLookup.
     */
    public static DynamicRangeInfo getDynamicRangeProfile(CameraInfoSource cameraInfo) {
        CameraCharacteristics.Key<Long> key = CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE;
        Long profile = (Long) ((CharacteristicsCache) cameraInfo).get(key);
        if (profile != null) {
            return (DynamicRangeInfo) DynamicRangeLookup.BY_PROFILE.get(profile);
        }
        return null;
    }

    public static String getUniqueId(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextSelectable();
    }
}
