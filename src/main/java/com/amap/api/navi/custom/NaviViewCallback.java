package com.amap.api.navi.custom;

import android.view.View;

/**
 * The navigation screen's controls as the layout (NaviLayout) reports them to NaviView.
 */
public interface NaviViewCallback {
    void onShowCustomView(View targetView, Runnable runnable);

    /** fullscreen: the exit panel's exit, which leaves at once; else the back rules apply. */
    void onExitClick(boolean fullscreen);

    void onStrategyClick();

    void onCloseClick();

    void onStartNaviClick();

    void onPauseClick();

    void onParallelRoadClick();

    void onInitClick();

    void onStopClick();

    void onDestroyClick();

    void onPauseNaviClick();

    void onResumeNaviClick();

    void onCarLockClick();

    void onRecalculateClick();

    void onResetClick();

    void onBroadcastModeClick(int broadcastMode);

    void onLaneInfoVisibilityChanged(boolean showLaneInfo);

    void onEmulatorSpeedClick();

    void onElevatedRoadClick();
}
