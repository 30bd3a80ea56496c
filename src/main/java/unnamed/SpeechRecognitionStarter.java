/*
 * Runs one of two start actions for an Expo module as a Kotlin two-argument function, chosen by
 * variant: 0 starts a WAV recording, and any other value starts Android system speech recognition.
 * Each branch reads static state of SystemSpeechRecognizer and WavRecorder and refuses to start
 * while the other activity is active. The promise is rejected with an error code when the module
 * is busy, no recognition service exists or microphone permission cannot be obtained. Otherwise it
 * is handed to WavRecorder or stored as SystemSpeechRecognizer.pendingPromise. The recognition
 * branch must run on the main thread.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.interfaces.permissions.Permissions;
import expo.modules.kotlin.Promise;
import expo.modules.kotlin.modules.Module;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpeechRecognitionStarter implements Function2 {
    /**
     * Picks the branch of invoke: 0 records WAV audio, and any other value runs speech
     * recognition.
     */
    public final int variant;
    public final SpeechRecognitionModule module;

    public SpeechRecognitionStarter(SpeechRecognitionModule module, int variant) {
        this.variant = variant;
        this.module = module;
    }

    /**
     * arguments is read only in the recognition branch, where it must be an Object[] whose first
     * element is the language string.
     */
    @Override
    public final Object invoke(Object arguments, Object promiseArg) {
        int variant = this.variant;
        Module module = this.module;
        Unit unit = null;
        switch (variant) {
            case 0:
                {
                    // starts a WAV recording unless speech recognition is running
                    Promise promise = (Promise) promiseArg;
                    // A pending recognition promise means a recognition session is in progress, so
                    // recording is refused with E_WAV_BUSY.
                    if (SystemSpeechRecognizer.pendingPromise != null) {
                        promise.reject("E_WAV_BUSY",
                                "\u7cfb\u7edf\u8bed\u97f3\u8bc6\u522b\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u5148\u7ed3\u675f\u6216\u53d6\u6d88\u8bc6\u522b\u3002",
                                null);
                    } else {
                        // The context comes from the module's React context holder and can be
                        // null, which the next check handles.
                        ReactApplicationContext context = module.getAppContext().reactContextHolder.getReactContext();
                        // If throwIllegalArgument returns, the method returns null instead of Unit, and
                        // the promise is neither resolved nor rejected here.
                        if (context == null) {
                            Dispatcher.throwIllegalArgument("Required value was null.");
                            return unit;
                        }
                        // The promise is passed on together with the permissions service and is
                        // not settled in this method.
                        WavRecorder.start(context, module.getAppContext().getPermissions(), promise);
                    }
                    unit = Unit.INSTANCE;
                    return unit;
                }
            default:
                {
                    // starts system speech recognition unless a recording is running
                    Object[] args = (Object[]) arguments;
                    Promise promise = (Promise) promiseArg;
                    String language = (String) args[0];
                    // Both recorder fields are checked, so a recording that is still starting also
                    // counts as busy.
                    if (!WavRecorder.starting && WavRecorder.recording == null) {
                        ReactApplicationContext context = module.getAppContext().reactContextHolder.getReactContext();
                        if (context == null) {
                            Dispatcher.throwIllegalArgument("Required value was null.");
                            return unit;
                        }
                        Permissions permissions = module.getAppContext().getPermissions();
                        // Compares this thread's Looper with the main Looper; a background thread
                        // has a different or null Looper, so recognition only starts on the main
                        // thread.
                        if (!Equality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                            Checks.checkFailed("SpeechRecognizer must run on the Android main thread");
                            return unit;
                        }
                        // A second busy check: a recognition whose promise is still pending blocks
                        // a new one.
                        if (SystemSpeechRecognizer.pendingPromise != null) {
                            promise.reject("E_SPEECH_BUSY",
                                    "\u5df2\u6709\u8bed\u97f3\u8bc6\u522b\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                                    null);
                        } else {
                            // Blank input falls back to zh-CN, and other input is normalized by
                            // Locale, e.g. en-us becomes en-US; if normalization yields blank
                            // text, zh-CN is kept.
                            String trimmed = TextUtil.trim(language).toString();
                            boolean blank = TextUtil.isBlank(trimmed);
                            String languageTag = "zh-CN";
                            String normalized = Locale.forLanguageTag(blank ? "zh-CN" : trimmed).toLanguageTag();
                            if (!TextUtil.isBlank(normalized)) {
                                languageTag = normalized;
                            }
                            // Rejects only when no service is usable: below API level S (31) only
                            // the standard check counts, while on S and later on-device
                            // recognition also qualifies.
                            if (!SpeechRecognizer.isRecognitionAvailable(context) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                                    || !SpeechRecognizer.isOnDeviceRecognitionAvailable(context))) {
                                promise.reject("E_SPEECH_UNAVAILABLE",
                                        "\u6b64\u8bbe\u5907\u6ca1\u6709\u53ef\u7528\u7684\u7cfb\u7edf\u8bed\u97f3\u8bc6\u522b\u670d\u52a1\u3002",
                                        null);
                            } else {
                                // Each attempt gets a fresh session id, e.g. 5 after 4. The
                                // promise is stored before any permission work, so calls made
                                // meanwhile fail the pending-promise busy check.
                                long sessionId = SystemSpeechRecognizer.lastSessionId + 1L;
                                SystemSpeechRecognizer.lastSessionId = sessionId;
                                SystemSpeechRecognizer.pendingPromise = promise;
                                // Without a permissions service, the new session is rejected
                                // through rejectSession using its id.
                                if (permissions == null) {
                                    SystemSpeechRecognizer.rejectSession(sessionId, "E_SPEECH_PERMISSION_UNAVAILABLE",
                                            "\u65e0\u6cd5\u8bf7\u6c42\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u68c0\u67e5\u5e94\u7528\u6743\u9650\u8bbe\u7f6e\u3002");
                                } else {
                                    String[] required = {"android.permission.RECORD_AUDIO"};
                                    // If the permission is already granted, listening starts at
                                    // once with the normalized tag.
                                    if (permissions.areGranted(required)) {
                                        SystemSpeechRecognizer.startListening(sessionId, context, languageTag);
                                    } else if (!permissions.isDeclaredInManifest("android.permission.RECORD_AUDIO")) {
                                        SystemSpeechRecognizer.rejectSession(sessionId, "E_SPEECH_PERMISSION_UNAVAILABLE",
                                                "\u5e94\u7528\u672a\u914d\u7f6e\u9ea6\u514b\u98ce\u6743\u9650\u3002");
                                    } else {
                                        try {
                                            // The listener receives the session id, context and
                                            // tag so it can act on the request's result for this
                                            // session.
                                            permissions.request(new SpeechPermissionListener(sessionId, context, languageTag), "android.permission.RECORD_AUDIO");
                                        } catch (Exception e) {
                                            SystemSpeechRecognizer.rejectSession(sessionId, "E_SPEECH_PERMISSION_UNAVAILABLE",
                                                    "\u65e0\u6cd5\u8bf7\u6c42\u9ea6\u514b\u98ce\u6743\u9650\uff0c\u8bf7\u68c0\u67e5\u5e94\u7528\u6743\u9650\u8bbe\u7f6e\u3002");
                                        }
                                        // Runs after the request whether or not it threw, so the
                                        // watch is also registered for a session already rejected
                                        // in the catch.
                                        SystemSpeechRecognizer.watchPermissionRequest(sessionId);
                                    }
                                }
                            }
                        }
                    } else {
                        // Recording is starting or running, so recognition is refused with
                        // E_SPEECH_BUSY, and no session id or pending promise is set.
                        promise.reject("E_SPEECH_BUSY",
                                "\u5f55\u97f3\u6b63\u5728\u8fdb\u884c\uff0c\u8bf7\u5148\u7ed3\u675f\u6216\u53d6\u6d88\u5f55\u97f3\u3002",
                                null);
                    }
                    unit = Unit.INSTANCE;
                    return unit;
                }
        }
    }
}
