/*
 * Turns the answer to a microphone permission request into the next step of a
 * SystemSpeechRecognizer session. A grant starts listening with the stored context and language
 * tag, and a refusal rejects the session's promise. Both calls return early unless that session is
 * still the pending one.
 */
package unnamed;

import android.content.Context;

import expo.modules.interfaces.permissions.PermissionsResponseListener;

/** Hears the microphone permission request of a recognition session, then starts listening. */
public final class SpeechPermissionListener implements PermissionsResponseListener {
    public final long sessionId;
    public final Context context;
    public final String languageTag;

    public SpeechPermissionListener(long sessionId, Context context, String languageTag) {
        this.sessionId = sessionId;
        this.context = context;
        this.languageTag = languageTag;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            SystemSpeechRecognizer.startListening(sessionId, context, languageTag);
        } else {
            SystemSpeechRecognizer.rejectSession(sessionId, "E_SPEECH_PERMISSION_DENIED", "未获得麦克风权限，无法进行语音识别。");
        }
    }
}
