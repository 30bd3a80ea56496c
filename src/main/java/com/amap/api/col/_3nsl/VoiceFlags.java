package com.amap.api.col._3nsl;

/**
 * The voice state shared by the core, the engine and the inner voice: whether the TTS engine is
 * ready and speaking, whether the inner voice is used, and whether its texts still reach the
 * app's listeners.
 */
public final class VoiceFlags {
    public static volatile boolean ttsReady;
    public static volatile boolean ttsPlaying;
    public static volatile boolean useInternalTts;
    public static volatile boolean callbackText;

    private VoiceFlags() {
    }
}
