package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.Promise;

import java.util.ArrayList;

/**
 * The system speech recognition of the XingjiSpeech module: one session at a time, each with its
 * own id, its promise settled once by the recognizer's result or error, a refused or unanswered
 * permission request, or a cancel. Main thread only.
 */
public final class SystemSpeechRecognizer {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** How long a permission request may stay unanswered. */
    static final long PERMISSION_TIMEOUT_MS = 60_000;
    public static Promise pendingPromise;
    public static long lastSessionId;
    private static SpeechRecognizer recognizer;

    private SystemSpeechRecognizer() {
    }

    public static boolean isAvailable(AppContext appContext) {
        Context context = appContext.reactContextHolder.getReactContext();
        return context != null && (SpeechRecognizer.isRecognitionAvailable(context)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && SpeechRecognizer.isOnDeviceRecognitionAvailable(context)));
    }

    public static void startListening(long sessionId, Context context, String languageTag) {
        if (sessionId != lastSessionId || pendingPromise == null) {
            return;
        }
        try {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(new Listener(sessionId));
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageTag)
                    .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
            recognizer.startListening(intent);
        } catch (RuntimeException e) {
            rejectSession(sessionId, "E_SPEECH_START", "无法启动系统语音识别。");
        }
    }

    /** Rejects the session's promise, if that session is still the pending one. */
    public static void rejectSession(long sessionId, String code, String message) {
        if (sessionId != lastSessionId || pendingPromise == null) {
            return;
        }
        Promise promise = pendingPromise;
        pendingPromise = null;
        destroyRecognizer();
        promise.reject(code, message, null);
    }

    /** A permission request that is still unanswered after the timeout ends its session. */
    public static void watchPermissionRequest(long sessionId) {
        mainHandler.postDelayed(() -> {
            if (recognizer == null) {
                rejectSession(sessionId, "E_SPEECH_PERMISSION_TIMEOUT", "麦克风权限请求没有完成，请重试。");
            }
        }, PERMISSION_TIMEOUT_MS);
    }

    /**
     * Ends the current session, whose promise is rejected as cancelled (a recognizer exists only
     * while its session is pending, so that also destroys it); resolves promise.
     */
    public static void cancel(Promise promise) {
        rejectSession(lastSessionId, "E_SPEECH_CANCELLED", "语音识别已取消。");
        promise.resolve(null);
    }

    private static void destroyRecognizer() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static final class Listener implements RecognitionListener {
        private final long sessionId;

        Listener(long sessionId) {
            this.sessionId = sessionId;
        }

        @Override
        public void onResults(Bundle results) {
            if (sessionId != lastSessionId || pendingPromise == null) {
                return;
            }
            ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts == null) {
                texts = new ArrayList<>();
            }
            Promise promise = pendingPromise;
            pendingPromise = null;
            destroyRecognizer();
            promise.resolve(MapUtil.mapOf("transcript", texts.isEmpty() ? "" : texts.get(0), "alternatives", texts));
        }

        @Override
        public void onError(int error) {
            rejectSession(sessionId, "E_SPEECH_RECOGNITION", StringConcat.concat(error, "语音识别失败（", "）"));
        }

        @Override public void onReadyForSpeech(Bundle params) { }
        @Override public void onBeginningOfSpeech() { }
        @Override public void onRmsChanged(float rmsdB) { }
        @Override public void onBufferReceived(byte[] buffer) { }
        @Override public void onEndOfSpeech() { }
        @Override public void onPartialResults(Bundle partialResults) { }
        @Override public void onEvent(int eventType, Bundle params) { }
    }
}
