package com.amap.api.navi;

import android.content.Context;

import com.amap.api.navi.core.NaviEngineControl;

/**
 * The navigation settings of one core, over its engine; destroy lets go of both.
 */
public class NaviSetting {
    private Context context;
    private NaviEngineControl engine;

    public NaviSetting(Context context, NaviEngineControl engine) {
        this.context = context;
        this.engine = engine;
    }

    public void destroy() {
        context = null;
        engine = null;
    }
}
