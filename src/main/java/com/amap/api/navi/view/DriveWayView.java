/*
 * Rebuilds a row of coloured squares, one square per lane, each time lane info is loaded.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.navi.model.AMapLaneInfo;

/**
 * The lanes at the next junction, one box a lane: green where the lane leads on, grey otherwise.
 */
public class DriveWayView extends LinearLayout {
    public DriveWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadDriveWayBitmap(AMapLaneInfo laneInfo) {
        // Old boxes are dropped first, so a junction with fewer lanes shows none of the previous
        // junction's boxes.
        removeAllViews();
        // The 24dp box side in pixels; at density 2 this is 48px.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < laneInfo.getLaneCount(); i++) {
            View lane = new View(getContext());
            lane.setBackgroundColor(laneInfo.isRecommended(i) ? Color.rgb(46, 125, 50) : Color.GRAY);
            LayoutParams params = new LayoutParams(size, size);
            // The margins are raw pixels, 2px on each side, and are not scaled by density.
            params.setMargins(2, 0, 2, 0);
            addView(lane, params);
        }
    }
}
