/*
 * A toggle whose label reads Overview whether it is checked or not. Setting the on and off texts
 * too keeps the toggle from swapping its label when the state changes.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.amap.api.navi.R;

/**
 * The overview switch: checked (green) while the whole route shows.
 */
public class OverviewButtonView extends ToggleButton {
    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextOn("Overview");
        setTextOff("Overview");
        setText("Overview");
        setBackgroundResource(R.drawable.amap_navi_button);
    }
}
