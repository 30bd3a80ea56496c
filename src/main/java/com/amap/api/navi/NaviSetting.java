package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.core.NaviEngineControl;

/**
 * The navigation settings of one core, over its engine; destroy lets go of both.
 */
public class NaviSetting {
    private Context context;
    private NaviEngineControl engine;
    private int etaShowMode;

    public NaviSetting(Context context, NaviEngineControl engine) {
        this.context = context;
        this.engine = engine;
    }

    public void destroy() {
        context = null;
        engine = null;
    }

    /** How the navigation screen shows the arrival time (0: as a time of day). */
    public int getEtaShowMode() {
        return etaShowMode;
    }

    public void setEtaShowMode(int mode) {
        etaShowMode = mode;
    }
}
