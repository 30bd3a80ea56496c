/*
 * Builds a vertical column of seven buttons, one per setting, where the row index picks both the
 * field that change advances and the text that label draws. Each press advances that one setting,
 * reports the new value to the listener, and then relabels only the pressed button. The values
 * live only in this view and start from its field defaults.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.navi.R;
import com.amap.api.navi.enums.MapStyle;

/**
 * The navigation screen's settings panel: one button a setting, showing its value; a press moves
 * it on and tells the listener.
 */
public class SettingsView extends LinearLayout {
    public interface OnSettingsChangedListener {
        void onMapStyleChanged(MapStyle style);

        /** 1 concise, 2 detailed, 3 silent. */
        void onBroadcastModeChanged(int mode);

        void onControlMusicVolumeModeChanged(int mode);

        void onEagleChanged(boolean enabled);

        void onListenToVoiceDuringCallChanged(boolean enable);

        void onScaleAutoChanged(boolean enable);

        /** A View visibility. */
        void onPaddingChanged(int visible);
    }

    /**
     * Called on every press without a check, so it must be non-null.
     */
    private final OnSettingsChangedListener listener;
    private MapStyle mapStyle = MapStyle.AUTO;
    private int broadcastMode = 2;
    private int musicVolumeMode;
    private boolean eagle;
    private boolean voiceDuringCall;
    private boolean scaleAuto;
    /**
     * Padding starts on, so the first press reports View.GONE.
     */
    private boolean padding = true;

    public SettingsView(Context context, OnSettingsChangedListener listener) {
        super(context);
        this.listener = listener;
        setOrientation(VERTICAL);
        for (int row = 0; row < 7; row++) {
            Button button = new Button(context);
            button.setBackgroundResource(R.drawable.amap_navi_button);
            // A per-row copy that the click lambda can capture, since row itself changes on each
            // pass.
            int setting = row;
            button.setOnClickListener(v -> {
                // change runs before label so the button shows the new value, not the old one.
                change(setting);
                button.setText(label(setting));
            });
            button.setText(label(row));
            addView(button);
        }
    }

    public MapStyle getMapStyle() {
        return mapStyle;
    }

    private void change(int setting) {
        switch (setting) {
            case 0:
                // Steps through MapStyle in declaration order and wraps from the last constant
                // back to the first.
                mapStyle = MapStyle.values()[(mapStyle.ordinal() + 1) % MapStyle.values().length];
                listener.onMapStyleChanged(mapStyle);
                break;
            case 1:
                // Cycles 1 to 3: 2 becomes 3, 3 becomes 1, 1 becomes 2.
                broadcastMode = broadcastMode % 3 + 1;
                listener.onBroadcastModeChanged(broadcastMode);
                break;
            case 2:
                // Flips between 0 and 1, starting from 0.
                musicVolumeMode = 1 - musicVolumeMode;
                listener.onControlMusicVolumeModeChanged(musicVolumeMode);
                break;
            case 3:
                eagle = !eagle;
                listener.onEagleChanged(eagle);
                break;
            case 4:
                voiceDuringCall = !voiceDuringCall;
                listener.onListenToVoiceDuringCallChanged(voiceDuringCall);
                break;
            case 5:
                scaleAuto = !scaleAuto;
                listener.onScaleAutoChanged(scaleAuto);
                break;
            // Row 6, and any other value, lands here.
            default:
                padding = !padding;
                listener.onPaddingChanged(padding ? View.VISIBLE : View.GONE);
        }
    }

    private String label(int setting) {
        switch (setting) {
            case 0:
                return "Map: " + mapStyle;
            case 1:
                // Any mode other than 1 or 2 is shown as silent.
                return "Voice: " + (broadcastMode == 1 ? "concise" : broadcastMode == 2 ? "detailed" : "silent");
            case 2:
                return "Music volume mode: " + musicVolumeMode;
            case 3:
                return "Eagle map: " + (eagle ? "on" : "off");
            case 4:
                return "Voice during calls: " + (voiceDuringCall ? "on" : "off");
            case 5:
                return "Auto scale: " + (scaleAuto ? "on" : "off");
            default:
                return "Padding: " + (padding ? "on" : "off");
        }
    }
}
