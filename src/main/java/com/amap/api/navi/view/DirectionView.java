package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The compass: its "N" turns to where north lies on the map.
 */
public class DirectionView extends TextView {
    public DirectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("N");
    }

    public void setRotate(float degrees) {
        setRotation(degrees % 360);
    }
}
