package com.amap.api.col._3nsl;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Rings when the screen's style changes: a short beep, two for a weak GPS signal.
 */
public class RingPlayer {
    private ToneGenerator tone;

    public void play(Context context, int style) {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME / 2);
        }
        tone.startTone(style == NaviStyle.WEAK.getValue() ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, 200);
    }

    public void release() {
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }
}
