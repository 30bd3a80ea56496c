package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.core.NaviEngineControl;

/**
 * The navigation settings of one core. Nothing changes them here, so each keeps its default.
 */
public class NaviSetting {
    public NaviSetting(Context context, NaviEngineControl engine) {
    }

    public void destroy() {
    }

    /** How the navigation screen shows the arrival time: 0, as a time of day. */
    public int getEtaShowMode() {
        return 0;
    }
}
