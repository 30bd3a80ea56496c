package com.amap.api.navi;

/**
 * Hears the inner voice start and finish a text.
 */
public interface TTSPlayListener {
    void onPlayStart(String text);

    void onPlayEnd(String text);
}
