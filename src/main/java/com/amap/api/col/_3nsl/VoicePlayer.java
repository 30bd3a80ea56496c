/*
 * Keeps one process-wide player built on the application context. init must run before anything is
 * spoken, since it creates the TextToSpeech engine whose onInit callback sets VoiceFlags.ttsReady.
 * A navigation text is queued only when the engine exists and is ready and the player is both
 * enabled and started. Listeners hear onPlayStart on the calling thread before queuing and
 * onPlayEnd on the main thread afterwards. destroy stops and shuts down the engine and clears the
 * singleton, so the next getInstance builds a fresh player.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.TTSPlayListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The inner voice: speaks the core's navigation texts with Android's TextToSpeech while enabled
 * and started, at its volume, and tells its TTS listeners when a text starts and ends.
 */
public final class VoicePlayer implements AMapNaviListener, TextToSpeech.OnInitListener {
    private static VoicePlayer instance;

    private final Context context;
    /**
     * Progress callbacks arrive off the main thread, so ending events are posted through this
     * handler to run listeners on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets listeners be added or removed while another thread iterates them.
     */
    private final List<TTSPlayListener> ttsListeners = new CopyOnWriteArrayList<>();
    private TextToSpeech tts;
    private boolean enabled = true;
    private boolean started = true;
    private float volume = 1f;

    private VoicePlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    public void init() {
        // Repeated init calls reuse the first engine.
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context, this);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String text) {
                VoiceFlags.ttsPlaying = true;
            }

            @Override
            public void onDone(String text) {
                VoiceFlags.ttsPlaying = false;
                mainHandler.post(() -> ttsListeners.forEach(listener -> listener.onPlayEnd(text)));
            }

            @Override
            public void onError(String text) {
                // An error clears the flag but sends no onPlayEnd to listeners.
                VoiceFlags.ttsPlaying = false;
            }
        });
    }

    @Override
    public void onInit(int status) {
        // Any status but SUCCESS keeps ttsReady false, so onGetNavigationText drops every text.
        VoiceFlags.ttsReady = status == TextToSpeech.SUCCESS;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
        if (tts != null) {
            tts.stop();
        }
        VoiceFlags.ttsPlaying = false;
    }

    public void destroy() {
        stop();
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ttsListeners.clear();
        synchronized (VoicePlayer.class) {
            // Clears the singleton only if it still points to this player.
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** 1 while texts are spoken, 0 while the voice is off or stopped. */
    public int getMode() {
        return enabled && started ? 1 : 0;
    }

    public boolean isPlaying() {
        return VoiceFlags.ttsPlaying;
    }

    public void addTtsListener(TTSPlayListener listener) {
        if (listener != null && !ttsListeners.contains(listener)) {
            ttsListeners.add(listener);
        }
    }

    public void removeTtsListener(TTSPlayListener listener) {
        ttsListeners.remove(listener);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** volume from 0 to 100. */
    public void setVolume(int volume) {
        // Clamped, then scaled: 150 gives 1.0, -5 gives 0.0, 42 gives 0.42.
        this.volume = Math.max(0, Math.min(100, volume)) / 100f;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        if (text == null || tts == null || !enabled || !started || !VoiceFlags.ttsReady) {
            return;
        }
        Bundle params = new Bundle();
        params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
        ttsListeners.forEach(listener -> listener.onPlayStart(text));
        // QUEUE_ADD plays after any text already queued; the text doubles as the utterance id, so
        // onDone hands the same text to onPlayEnd.
        tts.speak(text, TextToSpeech.QUEUE_ADD, params, text);
    }
}
