/*
 * Robolectric tests for the compatibility helpers. AndroidCompat is checked for converting encoder
 * profiles, reading the recommended 10-bit dynamic range, typed parcelable lookup, package info
 * and back-callback registration. ApiCompat is checked for its location, attribution,
 * extension-level and decor-fits-window calls, and BestSizesAndMaxFps for value equality. Platform
 * objects with hidden constructors are built through ReflectionHelpers. Shadows set the
 * characteristics, location provider, fix and looper state that each assertion then reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.location.Location;
import android.location.LocationManager;
import android.media.EncoderProfiles;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.util.Size;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.WindowOnBackInvokedDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class CompatTest {
    /**
     * The Robolectric application for the running test; it supplies the package manager, system
     * services and application info that the tests read or change.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Wraps each value, in order, as an int.class ClassParameter so that the reflective
     * constructor lookup matches primitive int parameters rather than Integer; no values give an
     * empty array.
     */
    private static ClassParameter<?>[] ints(int... values) {
        ClassParameter<?>[] params = new ClassParameter<?>[values.length];
        for (int i = 0; i < values.length; i++) {
            params[i] = ClassParameter.from(int.class, values[i]);
        }
        return params;
    }

    @Test
    public void androidCompatReadsPlatformValues() throws Exception {
        // The constructor takes its fields in an order different from AudioProfileInfo's, so the
        // assertion below shows toEncoderProfileInfo maps each field and adds the MIME type rather
        // than copying by position.
        EncoderProfiles.AudioProfile audio = ReflectionHelpers.callConstructor(EncoderProfiles.AudioProfile.class,
                ints(MediaRecorder.AudioEncoder.AMR_NB, 1, 8000, 12200, 0));
        EncoderProfiles.VideoProfile video = ReflectionHelpers.callConstructor(EncoderProfiles.VideoProfile.class,
                ints(MediaRecorder.VideoEncoder.H264, 1920, 1080, 30, 8000000, 1, 0, 8, 0));
        // Array parameters are passed with their array class named explicitly so the reflective
        // lookup finds the constructor taking the default duration, output format and one-element
        // video and audio arrays.
        EncoderProfiles profiles = ReflectionHelpers.callConstructor(EncoderProfiles.class, ClassParameter.from(int.class, 30),
                ClassParameter.from(int.class, MediaRecorder.OutputFormat.MPEG_4),
                ClassParameter.from(EncoderProfiles.VideoProfile[].class, new EncoderProfiles.VideoProfile[] {video}),
                ClassParameter.from(EncoderProfiles.AudioProfile[].class, new EncoderProfiles.AudioProfile[] {audio}));
        // Each source array holds one profile, so only index 0 of each converted list is compared.
        EncoderProfilesInfo info = AndroidCompat.toEncoderProfileInfo(profiles);
        assertEquals(new AudioProfileInfo(MediaRecorder.AudioEncoder.AMR_NB, 12200, 8000, 1, 0, "audio/3gpp"), info.audioProfiles().get(0));
        assertEquals(new VideoProfileInfo(MediaRecorder.VideoEncoder.H264, "video/avc", 8000000, 30, 1920, 1080, 1, 8, 0, 0), info.videoProfiles().get(0));
        assertEquals(30, info.defaultDurationSeconds());

        // New characteristics lack the recommended 10-bit profile key, so the lookup gives null;
        // once the shadow sets HLG10 it returns the shared HLG_10_BIT constant, which assertSame
        // checks by identity.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        assertNull(AndroidCompat.getDynamicRangeProfile(new CharacteristicsCache(characteristics)));
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE, DynamicRangeProfiles.HLG10);
        assertSame(DynamicRangeInfo.HLG_10_BIT, AndroidCompat.getDynamicRangeProfile(new CharacteristicsCache(characteristics)));

        // Both entries are parcelables, yet getParcelableCompat returns only the ParcelState: the
        // Location under "other" comes back as null without an exception.
        Bundle bundle = new Bundle();
        ParcelState state = new ParcelState();
        bundle.putParcelable("state", state);
        bundle.putParcelable("other", new Location("gps"));
        assertSame(state, AndroidCompat.getParcelableCompat(bundle, "state"));
        assertNull(AndroidCompat.getParcelableCompat(bundle, "other"));
        // Package info is requested for the application's own package, so its packageName must
        // equal getPackageName().
        assertEquals(app.getPackageName(), AndroidCompat.getPackageInfo(app.getPackageManager(), app).packageName);
    }

    @Test
    public void backCallbacksRegisterAndUnregister() {
        // Back callbacks reach the window dispatcher only when the application opts in, so the
        // flag is set before the activity is built.
        app.getApplicationInfo().setEnableOnBackInvokedCallback(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> backs = new ArrayList<>();
        OnBackInvokedCallback callback = () -> backs.add("back");
        // The dispatcher is typed as Object, so both registration and removal go through
        // AndroidCompat rather than the platform interface.
        Object dispatcher = AndroidCompat.getOnBackInvokedDispatcher(activity);
        AndroidCompat.registerBackCallback(dispatcher, callback);
        // The system hands a back gesture to the window's top callback.
        WindowOnBackInvokedDispatcher window = activity.getWindow().getDecorView().getViewRootImpl().getOnBackInvokedDispatcher();
        // Invoking the top callback stands in for a back gesture; the recorded "back" shows the
        // registered callback was on top.
        window.getTopCallback().onBackInvoked();
        assertEquals(List.of("back"), backs);
        AndroidCompat.unregisterBackCallback(dispatcher, callback);
        // After unregistering, whatever is on top is no longer this callback.
        assertNotSame(callback, window.getTopCallback());
    }

    /**
     * The location request completes only after the shadow simulates a fix and the main looper is
     * idled, so any posted delivery has run before results is read.
     */
    @Test
    public void apiCompatCallsTheLevel30Platform() {
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        List<Object> results = new ArrayList<>();
        // Runnable::run runs the consumer on the delivering thread, and results::add records each
        // location handed over.
        ApiCompat.requestCurrentLocation(locations, LocationManager.GPS_PROVIDER, new CancellationSignal(), Runnable::run, results::add);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Latitude is a double, so it is compared within 1e-9.
        assertEquals(39.9, ((Location) results.get(0)).getLatitude(), 1e-9);

        // The tag given to createAttributionContext is read back from the new context unchanged.
        assertEquals("navi", ApiCompat.attributionTag(ApiCompat.createAttributionContext(app, "navi")));
        // The returned value is not used; the check is that EXTENSION_LEVEL reads 0 after the
        // call.
        ApiCompat.extensionVersion(30);
        assertEquals(0, AndroidApiLevels.EXTENSION_LEVEL);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing false sets SYSTEM_UI_FLAG_LAYOUT_STABLE on the decor view and passing true
        // clears it; masking isolates that one bit from other visibility flags.
        ApiCompat.setDecorFitsWindowWithUi(activity.getWindow(), false);
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        ApiCompat.setDecorFitsWindowWithUi(activity.getWindow(), true);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Test
    public void bestSizesCompareByAllFields() {
        // b gets a separate but equal list, so equality and hashCode follow list contents;
        // replacing the null second list with an empty one, or 60 with 59 in the last field, makes
        // the objects unequal.
        List<Size> sizes = List.of(new Size(1920, 1080));
        BestSizesAndMaxFps a = new BestSizesAndMaxFps(sizes, null, 30, 24, 60);
        BestSizesAndMaxFps b = new BestSizesAndMaxFps(List.of(new Size(1920, 1080)), null, 30, 24, 60);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new BestSizesAndMaxFps(sizes, List.of(), 30, 24, 60));
        assertNotEquals(a, new BestSizesAndMaxFps(sizes, null, 30, 24, 59));
        assertEquals("BestSizesAndMaxFpsForConfigs(bestSizes=[1920x1080], bestSizesForStreamUseCase=null, maxFpsForBestSizes=30,"
                + " maxFpsForStreamUseCase=24, maxFpsForAllSizes=60)", a.toString());
    }
}
