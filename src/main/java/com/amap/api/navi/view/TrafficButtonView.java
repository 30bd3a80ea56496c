/*
 * A plain button whose traffic on/off state is its activated flag, so the background drawable can
 * reflect it. setIsTrafficOpen and getIsTrafficOpen write and read that flag.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.amap.api.navi.R;

/**
 * The traffic layer's switch: green (activated) while traffic shows.
 */
public class TrafficButtonView extends Button {
    public TrafficButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Traffic");
        setBackgroundResource(R.drawable.amap_navi_button);
    }

    public void setIsTrafficOpen(boolean open) {
        setActivated(open);
    }

    public boolean getIsTrafficOpen() {
        return isActivated();
    }
}
