/*
 * Builds two stacked buttons in the constructor and hands them out, so callers attach their own
 * click handlers. The view itself reacts to nothing.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.amap.api.navi.R;

/**
 * The map's zoom-in and zoom-out buttons, one above the other.
 */
public class ZoomButtonView extends LinearLayout {
    private final Button zoomIn;
    private final Button zoomOut;

    public ZoomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation stacks the buttons in the order they are added.
        setOrientation(VERTICAL);
        zoomIn = addButton("Zoom in");
        zoomOut = addButton("Zoom out");
    }

    /**
     * Creates one white-text button with the shared background, appends it and returns it. The
     * call order puts zoom in above zoom out.
     */
    private Button addButton(String word) {
        Button button = new Button(getContext());
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.amap_navi_button);
        addView(button);
        return button;
    }

    public Button getZoomInBtn() {
        return zoomIn;
    }

    public Button getZoomOutBtn() {
        return zoomOut;
    }
}
