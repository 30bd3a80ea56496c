/*
 * Navigation view that connects the inflated NaviLayout, a NaviDataManager holding the view state,
 * and an optional NaviControllerProxy set through setViewListener. Clicks from the layout arrive
 * through viewCallback, which initViewConfig registers on the view info, and settings changes
 * arrive through settingsListener, which the layout receives at construction. Most of them are
 * forwarded to the proxy, and each forward is skipped while no proxy is set. Changes to the data
 * manager come back as NaviViewInfo updates in updateNaviInfo, which pushes them to the layout and
 * posts positioning runnables on a main-looper handler. The expected order is the constructor,
 * initView, onStartNavi, then destroyView, which clears queued runnables before releasing the
 * layout and context.
 */
package com.amap.api.navi.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.amap.api.col._3nsl.BottomBarInfo;
import com.amap.api.col._3nsl.ErrorReporter;
import com.amap.api.col._3nsl.LayoutSize;
import com.amap.api.col._3nsl.NaviBundleHelper;
import com.amap.api.col._3nsl.NaviDataManager;
import com.amap.api.col._3nsl.NaviLayout;
import com.amap.api.col._3nsl.NaviStyle;
import com.amap.api.col._3nsl.NaviUpdateType;
import com.amap.api.col._3nsl.NaviUtil;
import com.amap.api.col._3nsl.NaviViewInfo;
import com.amap.api.col._3nsl.ResourceUtil;
import com.amap.api.col._3nsl.RingPlayer;
import com.amap.api.col._3nsl.SettingsView;
import com.amap.api.col._3nsl.StrategyHelper;
import com.amap.api.col._3nsl.ToastUtil;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.R;
import com.amap.api.navi.core.AMapNaviSupport;
import com.amap.api.navi.core.NaviContextHolder;
import com.amap.api.navi.core.NaviLogger;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.InnerNaviInfo;
import com.autonavi.amap.navicore.AMapNaviCoreManager;

public class NaviView extends NaviCustomView implements NaviDataManager.Listener {

    /**
     * Starts locked; toggled by the car-lock click and mirrored into the data manager by
     * setCarLocked.
     */
    private boolean carLocked = true;
    /**
     * Recomputed in handleBackPressed whenever a proxy is set; otherwise it keeps its previous
     * value, starting at true.
     */
    private boolean routeLocked = true;
    /**
     * Bound to the main looper, so the positioning and layout runnables posted from updateNaviInfo
     * always run on the UI thread after the current update returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RingPlayer ringPlayer;
    /**
     * Current settings; replaced by a clone in onTrafficConfigChanged and edited in place by
     * setRoadDisplay and setEagleEnabled.
     */
    private TrafficConfig viewState = new TrafficConfig();
    private NaviLayout mapView;
    private AMapNavi naviManager;
    private int strategy;
    /**
     * Set once a recalculation is requested and cleared by either route callback; while true,
     * further requests are refused.
     */
    private boolean recalculating = false;
    /**
     * Lets notifyRouteChanged switch roads only once; cleared by route results and by a status
     * whose two flags sum to zero.
     */
    private boolean parallelRoadShown = false;
    /**
     * Time of the last accepted recalculation, in milliseconds; starts at 0, so the first request
     * is never throttled.
     */
    private long lastRecalcTime;
    private Context appContext;
    private Activity activity;
    /**
     * Built with this view as its listener, so changes made through it are reported back to the
     * listener methods here.
     */
    private final NaviDataManager naviDataManager = new NaviDataManager(this);
    private NaviControllerProxy viewListener;
    private final SettingsView.OnSettingsChangedListener settingsListener = new SettingsView.OnSettingsChangedListener() {
        @Override
        public void onMapStyleChanged(MapStyle style) {
            try {
                if (getViewListener() != null) {
                    // Passes the style's numeric value to the proxy's setMode; exceptions are
                    // printed and swallowed.
                    getViewListener().setMode(style.getValue());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBroadcastModeChanged(int mode) {
            try {
                if (getViewListener() != null) {
                    getViewListener().setBroadcastMode(mode);
                    // Mode 3, which refreshBroadcastSettings uses when silent, also resumes the
                    // proxy after the broadcast mode is set.
                    if ( 3 == mode) {
                        getViewListener().resume();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onControlMusicVolumeModeChanged(int mode) {
            if (getViewListener() != null) {
                getViewListener().setZoomFollow(mode);
            }
        }

        @Override
        public void onEagleChanged(boolean enabled) {
            if (getViewListener() != null) {
                // The eagle flag goes both to the proxy and into the data manager, so the view
                // info stays in step with the controller.
                getViewListener().setAutoZoom(enabled);
            }
            naviDataManager.setEagleEnabled(enabled);
        }

        @Override
        public void onListenToVoiceDuringCallChanged(boolean enable) {
            if (getViewListener() != null) {
                getViewListener().setCompassEnabled(enable);
            }
        }

        @Override
        public void onScaleAutoChanged(boolean enable) {
            try {
                if (getViewListener() != null) {
                    getViewListener().setNightView(enable);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPaddingChanged(int visible) {
            if (getViewListener() != null) {
                getViewListener().setPadding(visible);
            }

        }
    };
    private final NaviViewCallback viewCallback = new NaviViewCallback() {
        @Override
        public void onShowCustomView(View targetView, Runnable runnable) {
            if (mapView != null) {
                mapView.showCustomView(targetView, runnable);
            }
        }

        @Override
        public void onExitClick(boolean fullscreen) {
            // In fullscreen the simulation is stopped and navigation exits at once; otherwise
            // handleBackPressed decides whether to exit or show the exit panel.
            if (fullscreen) {
                if (getViewListener() != null) {
                    getViewListener().stopSimulation();
                }
                exitNavi();
            } else {
                handleBackPressed();
            }
        }

        @Override
        public void onStrategyClick() {
            if (getViewListener() != null) {
                getViewListener().stopSimulation();
            }
            showStrategy();
        }

        @Override
        public void onCloseClick() {
            pauseView();
        }

        @Override
        public void onStartNaviClick() {
            if (getViewListener() != null) {
                getViewListener().startNavi();
            }
            // The navi type is recorded only after the proxy has been asked to start.
            setNaviType(1);
        }

        @Override
        public void onPauseClick() {
            notifyListenerStop();
        }

        @Override
        public void onParallelRoadClick() {
            notifyRouteChanged(1);
        }

        @Override
        public void onInitClick() {
            if (getViewListener() != null) {
                getViewListener().onInit();
            }
        }

        @Override
        public void onStopClick() {
            notifyListenerRefresh();
        }

        @Override
        public void onDestroyClick() {
            if (getViewListener() != null) {
                getViewListener().destroy();
            }
            // The navi type is set to 2 after destroy; pauseNaviIfRunning, resumeNaviIfPaused and
            // handleBackPressed check for type 2.
            setNaviType(2);
        }

        @Override
        public void onPauseNaviClick() {
            pauseNaviIfRunning();
        }

        @Override
        public void onResumeNaviClick() {
            resumeNaviIfPaused();
        }

        @Override
        public void onCarLockClick() {
            if (getViewListener() != null) {
                // The negated lock state is read before toggleCarLocked flips it, so the proxy and
                // the field get the same new value.
                getViewListener().setFollowMode(!isCarLocked());
            }
            toggleCarLocked();
        }

        @Override
        public void onRecalculateClick() {
            requestRecalculate();
        }

        @Override
        public void onResetClick() {
            if (getViewListener() != null){
                getViewListener().reset();
            }
        }

        @Override
        public void onBroadcastModeClick(int broadcastMode) {
            // Goes through settingsListener first so the proxy gets the mode, and mode 3 its
            // resume, before the data manager records it.
            settingsListener.onBroadcastModeChanged(broadcastMode);
            applyBroadcastMode(broadcastMode);
        }

        @Override
        public void onLaneInfoVisibilityChanged(boolean showLaneInfo) {
            if (mapView != null) {
                mapView.setLaneInfoVisible(showLaneInfo);
            }
        }

        @Override
        public void onEmulatorSpeedClick() {
            // Cycles the simulated speed through toggleEmulatorSpeed.
            toggleEmulatorSpeed();
        }

        @Override
        public void onElevatedRoadClick() {
            notifyRouteChanged(2);
        }
    };


    private void notifyListenerStop() {
        if (getViewListener() != null) {
            // Forwards to the proxy's pause.
            getViewListener().pause();
        }
    }

    public NaviView(Context context) {
        super(context);
        // The layout is inflated during construction, so mapView is available before initView
        // runs.
        initNaviView(context);
    }

    public void updateNaviInfo(NaviViewInfo info) {
        NaviUpdateType type = info.getUpdateType();
        // The proxy is refreshed before the info is changed or passed to the layout.
        if (type == NaviUpdateType.Orientation || type == NaviUpdateType.CrossImage) {
            if (getViewListener() != null) {
                getViewListener().refresh();
            }
        }

        // On an orientation change the screen size is read again from the display, so the
        // runnables posted below see the new width and height.
        if (appContext != null && info.getUpdateType() == NaviUpdateType.Orientation) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            info.setScreenWidth(dm.widthPixels);
            info.setScreenHeight(dm.heightPixels);
        }
        if (naviManager != null && naviManager.getNaviSetting() != null) {
            info.setEtaShowMode(naviManager.getNaviSetting().getEtaShowMode());
        }
        // Service area data is cleared from the info before it reaches the layout whenever the
        // update leaves no room for it.
        switch (info.getUpdateType()) {
            // Service areas are dropped when either road flag is nonzero; a null status leaves
            // them.
            case ParallelRoad:
                AMapNaviParallelRoadStatus status = info.getParallelRoadStatus();
                if (status != null && (
                        status.getmElevatedRoadStatusFlag() != 0 || status.getmParallelRoadStatusFlag() != 0)) {
                    info.setServiceAreaInfos(null);
                }
                break;
            case Orientation:
                if (info.isLandscape()) {
                    info.setServiceAreaInfos(null);
                }
                break;
            case CrossImage:
                if (info.isShowingCross()) {
                    info.setServiceAreaInfos(null);
                }
                break;
            case NaviViewShowMode:
                // Only show mode 1 keeps service areas; any other mode clears them.
                if (info.getShowMode() != 1) {
                    info.setServiceAreaInfos(null);
                }
                break;
            default:
                break;
        }

        if (mapView != null) {
            // Without a proxy the layout gets NaviController.DEFAULT_REMAIN_DISTANCE instead of a
            // live distance.
            mapView.update(info, getViewListener() != null ? getViewListener().getRemainDistance() : NaviController.DEFAULT_REMAIN_DISTANCE);
        }

        // Route-range positioning is redone only for these four update types and only when a proxy
        // exists to receive it.
        if (info.getUpdateType() == NaviUpdateType.Orientation || info.getUpdateType() == NaviUpdateType.CrossImage || info.getUpdateType() == NaviUpdateType.Option || info.getUpdateType() == NaviUpdateType.CustomView) {
            if (getViewListener() != null) {
                handler.post(new NaviPositionRunnable(this, info));
            }
        }

        if (info.getUpdateType() == NaviUpdateType.CrossImage || info.getUpdateType() == NaviUpdateType.Orientation || info.getUpdateType() == NaviUpdateType.ParallelRoad || info.getUpdateType() == NaviUpdateType.CustomView) {
            // Layout runnables are posted for these four update types even when no proxy is set.
            handler.post(new ViewLayoutRunnable(this, info));
        }

        if (type == NaviUpdateType.NaviViewShowMode) {
            int viewMode = info.getShowMode();
            try {
                // The next-road-info flag from the current settings is pushed to the core on every
                // show-mode update.
                AMapNaviCoreManager.setOpenNextRoadInfo(viewState.openNextRoadInfo);
                switch (viewMode) {
                    // Show mode 2 hands the saved view state to the proxy through onViewReady.
                    case 2:
                        onViewReady();
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Errors are swallowed after reporting, so a failure here does not reach the
                // caller.
                ErrorReporter.report(e, "NaviView", "setCarLock(boolean isLock, boolean autoRestore)");
            }
        }

    }

    private void exitNavi() {
        if (mapView != null) {
            // The layout is paused before the proxy state is cleared and before the page callback
            // runs.
            mapView.pause();
        }

        if (getViewListener() != null) {
            // Passing null clears the state that onViewReady had restored.
            getViewListener().restoreInstanceState(null);
        }

        INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
        if (callback != null) {
            callback.onExitPage(1);
        }

        if (naviManager != null) {
            // Speech is stopped only with inner voice on, and then either when no view options
            // exist or when the options request it.
            if (naviManager.getIsUseInnerVoice()) {
                if (naviDataManager.getViewInfo().getViewOptions() != null) {
                    if (naviDataManager.getViewInfo().getViewOptions().isStopTtsWhenNaviExit()) {
                        naviManager.stopSpeak();
                    }
                } else {
                    naviManager.stopSpeak();
                }
            }
        }

    }

    private void setBroadcastMode(int mode) {
        naviDataManager.setBroadcastMode(mode);
        // Logged under the composite tag after the data manager is updated.
        NaviLogger.log("composite", "broadcast:" + mode);
    }

    /**
     * 申请重新规划
     */
    private void requestRecalculate() {
        long nowTime = System.currentTimeMillis();
        // Refuses requests within 6 s of the last accepted one or while one is pending: last at
        // 10000 ms and now 15500 gives 5500, refused; at 16001 it gives 6001, allowed.
        if (nowTime - lastRecalcTime <= 6000 || recalculating) {
            ToastUtil.show(appContext, NaviContextHolder.getString(R.string.O105487_233));
            return;
        }

        try {
            if (naviManager != null) {
                NaviControllerProxy currentListener = getViewListener();
                // No proxy counts as not running.
                boolean isRunning = currentListener != null ? currentListener.isRunning() : false;
                if (isRunning) {
                    ToastUtil.show(appContext, NaviContextHolder.getString(R.string.O105487_232));
                    return;
                }

                NaviLogger.log("composite", "action:recalculate");

                if (activity != null) {
                    // The loading indicator is shown only for recalculate type 0; both route
                    // callbacks hide it.
                    if (AMapNaviSupport.getInstance(activity.getApplicationContext()).getDriveRecalculateType() == 0) {
                        NaviUtil.showLoading(activity);
                    }
                }

                if (getViewListener() != null) {
                    getViewListener().recalculate(strategy);
                }

                // Pending state and timestamp are set after the request, and only when naviManager
                // exists.
                recalculating = true;
                lastRecalcTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setNavigationStyle(int style) {
        naviDataManager.setNaviStyle(NaviStyle.fromValue(style));
    }

    public void updateGpsInfo(long vehicleId, long trackId, int displayMode, String model) {
        try {
            if (viewState.routeNotifyEnabled && mapView != null) {
                mapView.updateNotify(vehicleId, trackId, displayMode, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRouteCalculated(AMapCalcRouteResult result) {
        try {
            // Clears the pending flag so requestRecalculate accepts a new request, subject to its
            // 6 s window.
            if (recalculating) {
                recalculating = false;
            }

            // A new route allows one more parallel or elevated road switch.
            parallelRoadShown = false;
            // travel types 2, 3 and 4 keep the current navi type
            boolean isSupported = naviManager != null && naviManager.getTravelInfo() != null;
            if (isSupported) {
                int travelType = naviManager.getTravelInfo().getTravelType();
                isSupported = travelType == 2
                        || travelType == 3
                        || travelType == 4;
            }

            // A null manager, null travel info or any other travel type starts navigation and sets
            // navi type 1.
            if (!isSupported) {
                if (getViewListener() != null) {
                    getViewListener().startNavi();
                }
                naviDataManager.setNaviType(1);
            }
            // Hides the loading shown by requestRecalculate; errors anywhere in this method are
            // swallowed.
            NaviUtil.hideLoading(activity);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void onRouteCalcFailed(AMapCalcRouteResult result) {
        try {
            if (recalculating) {
                recalculating = false;
            }
            try {
                parallelRoadShown = false;
                // A failed calculation also drops any parallel road status from the view info.
                naviDataManager.setParallelRoadStatus(null);
            } catch (Throwable throwable) {
            }
            NaviUtil.hideLoading(activity);
        } catch (Throwable throwable) {
        }
    }

    private void toggleEmulatorSpeed() {
        // Cycles 1 to 2 at 80, 2 to 3 at 120, and any other value to 1 at 40; e.g. type 3 becomes
        // 1 with speed 40.
        final int speedMode = naviDataManager.getViewInfo().getEmulatorSpeedType();
        int next;
        switch (speedMode) {
            case 1:
                next = 2;
                naviManager.setEmulatorNaviSpeed(80);
                break;
            case 2:
                next = 3;
                naviManager.setEmulatorNaviSpeed(120);
                break;
            default:
                next = 1;
                naviManager.setEmulatorNaviSpeed(40);
        }
        naviDataManager.setEmulatorSpeedType(next);
    }

    public void updateRouteNotify(AMapNaviRouteNotifyData routeNotifyData) {
        // Route notices reach the layout only while route notification is enabled in the settings.
        if (viewState.routeNotifyEnabled && mapView != null) {
            this.mapView.showRouteNotify(routeNotifyData);
        }
    }

    /**
     * 刷新播报设置
     */
    void refreshBroadcastSettings() {
        // Silence forces mode 3 whatever broadcast mode is configured; StrategyDismissListener
        // also calls this after the dialog closes.
        final int mode = viewState.silent ? 3 : viewState.broadcastMode;
        setBroadcastMode(mode);
    }

    @Override
    public void onTrafficConfigChanged(TrafficConfig config) {
        if (config == null) {
            return;
        }
        // Keeps a clone rather than the caller's object, saves it, then applies it to the layout
        // before the strategy, style, next-road flag, broadcast mode and eagle flag are copied
        // out.
        viewState = config.clone();
        StrategyHelper.saveConfig(viewState);
        if (mapView != null) {
            this.mapView.applyConfig(viewState);
        }

        strategy = viewState.strategy;
        setNavigationStyle(viewState.naviStyle);
        AMapNaviCoreManager.setOpenNextRoadInfo(viewState.openNextRoadInfo);
        refreshBroadcastSettings();
        naviDataManager.setEagleEnabled(viewState.eagleEnabled);
    }

    public TrafficConfig getViewState() {
        return viewState;
    }

    private void showStrategy() {
        // The strategy dialog opens only when enabled in the settings; its dismiss listener
        // applies any new strategy.
        if (viewState.strategyDialogEnabled) {
            try {
                if (mapView != null) {
                    mapView.showStrategyDialog(new StrategyDismissListener(this));
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Returns true when navigation was exited and false when the exit panel was shown instead.
     */
    public boolean handleBackPressed() {
        if (mapView != null) {
            mapView.hidePanels();
        }
        if (getViewListener() != null) {
            // routeLocked is false while the proxy is simulating, which makes the back action exit
            // at once.
            routeLocked = !getViewListener().isSimulating();
        }

        if (!routeLocked) {
            exitNavi();
            return true;
        }

        final int naviType = naviDataManager.getViewInfo().getNaviType();
        // Navi type 2 also exits without asking; every other case shows the exit panel.
        if (naviType == 2) {
            exitNavi();
            return true;
        }

        if (mapView != null) {
            mapView.showExitPanel();
        }
        return false;
    }

    public void destroyView() {
        if (handler != null) {
            // Queued runnables are removed first, so none runs after the layout and context below
            // are cleared.
            this.handler.removeCallbacksAndMessages(null);
        }
        try {
            NaviUtil.hideLoading(activity);
            if (ringPlayer != null) {
                // The ring player is created lazily in onStyleChanged and released here.
                ringPlayer.release();
                ringPlayer = null;
            }

            if (mapView != null) {
                mapView.destroy();
                mapView = null;
            }

            if (activity != null) {
                activity = null;
            }

            if (appContext != null) {
                appContext = null;
            }
            removeAllViews();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "onDestroy()");
        }
    }

    public void hideLaneInfo() {
        try {
            // Setting null lane info is how lanes are hidden.
            naviDataManager.setLaneInfo(null);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "hideLaneInfo");
        }
    }

    public void initView() {
        try {
            // The layout size and callback must be stored on the info before the updates in
            // applyViewSettings are sent.
            initViewConfig();
            applyViewSettings();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "onCreate()");
        }
    }

    public void showNaviInfo() {
        naviDataManager.notifyUpdate(NaviUpdateType.NaviInfo);
    }

    public boolean isCarLocked() {
        return carLocked;
    }

    @Override
    public void onReset() {
        naviDataManager.setReset(true);
    }

    public void setNaviType(int type) {
        naviDataManager.setNaviType(type);
    }

    private void initViewConfig() {
        NaviViewInfo info = naviDataManager.getViewInfo();
        LayoutSize bounds = null;
        // Without a context the layout size is stored as null.
        if (appContext != null) {
            bounds = new LayoutSize();
            bounds.setCardWidth(NaviUtil.dpToPx(appContext, 180));
            bounds.setBottomHeight(NaviUtil.dpToPx(appContext, 74));
            bounds.setHeaderHeight((int) ResourceUtil.getResources(appContext).getDimension(R.dimen.navi_header_height_p));
            bounds.setMargin(NaviUtil.dpToPx(appContext, 40));
        }
        info.setLayoutSize(bounds);
        // The bottom bar's style value comes from the current GPS strength, mapped through
        // NaviStyle.fromValue.
        NaviStyle bar = NaviStyle.fromValue(AMapNaviCoreManager.getCurrentGpsStrength());
        BottomBarInfo bottomBarModel = new BottomBarInfo();
        bottomBarModel.setStyleValue(bar.getValue());
        info.setBottomBarInfo(bottomBarModel);
        // Registers the click callback that routes layout actions back to this view.
        info.setCallback(this.viewCallback);
    }

    public void setRouteLayerVisible(boolean visible) {
        naviDataManager.setRouteLayerVisible(visible);
    }

    public void setTrafficLayerVisible(boolean visible) {
        naviDataManager.setTrafficLayerVisible(visible);
    }

    public void setRoadDisplay(boolean trafficVisible, boolean eagleEnabled) {
        // Traffic visibility is only stored in the settings here; the eagle flag is also pushed to
        // the data manager.
        viewState.trafficVisible = trafficVisible;
        viewState.eagleEnabled = eagleEnabled;
        naviDataManager.setEagleEnabled(eagleEnabled);
    }

    public void setOverviewMode(int overviewMode) {
        // Only mode 6 turns overview on; any other value, e.g. 5, turns it off.
        boolean overView = overviewMode == 6;
        naviDataManager.setOverview(overView);
    }

    private void applyViewSettings() {
        // Sends the style first, then re-notifies the stored state, with the broadcast refresh
        // before Orientation, which is sent last.
        setNavigationStyle(viewState.naviStyle);
        naviDataManager.notifyUpdate(NaviUpdateType.NaviType);
        naviDataManager.notifyUpdate(NaviUpdateType.EmulatorSpeedType);
        naviDataManager.notifyUpdate(NaviUpdateType.NaviViewShowMode);
        naviDataManager.notifyUpdate(NaviUpdateType.CrossImage);
        refreshBroadcastSettings();
        naviDataManager.notifyUpdate(NaviUpdateType.Orientation);
    }

    public void onStartNavi(int type) {
        try {
            applyViewSettings();
            naviDataManager.setStartNaviType(type);
            // Clears the reset flag that onReset sets.
            naviDataManager.setReset(false);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "onStartNavi(int type)");
        }
    }

    @Override
    public void setEagleEnabled(boolean enabled) {
        viewState.eagleEnabled = enabled;
        naviDataManager.setEagleEnabled(enabled);
    }

    @Override
    public void onStyleChanged(int style) {
        try {
            // No ring is played while silent or without a context.
            if (viewState.silent || getContext() == null) {
                return;
            }
            if (ringPlayer == null) {
                ringPlayer = new RingPlayer();
            }
            ringPlayer.play(getContext(), style);
        } catch (Exception e) {
            ErrorReporter.report(e, "NaviView", "onPlayRing");
        }
    }

    private void notifyListenerRefresh() {
        if (getViewListener() != null) {
            // Forwards to the proxy's stop.
            getViewListener().stop();
        }
    }

    private void toggleCarLocked() {
        setCarLocked(!carLocked);
    }

    private void applyBroadcastMode(int broadcastMode) {
        setBroadcastMode(broadcastMode);
    }

    private void pauseView() {
        if (mapView != null) {
            mapView.pause();
        }
    }

    private void pauseNaviIfRunning() {
        // Only acts for navi type 2; the emulator running flag is kept in step with the pause.
        if (2 != naviDataManager.getViewInfo().getNaviType()) {
            return;
        }
        naviManager.pauseNavi();
        naviDataManager.setEmulatorRunning(false);
    }

    private void resumeNaviIfPaused() {
        // Same navi type 2 guard as pauseNaviIfRunning; marks the emulator as running again.
        if (2 != naviDataManager.getViewInfo().getNaviType()) {
            return;
        }
        naviManager.resumeNavi();
        naviDataManager.setEmulatorRunning(true);
    }

    private void initNaviView(Context context) {
        appContext = context;
        activity = NaviUtil.getActivity(appContext);
        try {
            // If this throws, naviManager stays null and the methods that check it skip their
            // work.
            naviManager = AMapNavi.getInstance(context.getApplicationContext());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The layout is inflated into this view and receives settingsListener for its settings
        // controls.
        mapView = new NaviLayout(appContext, ResourceUtil.inflate(appContext, R.layout.amap_navi_lbs_navi_view, this), this.settingsListener);
    }

    /**
     * 显示车道信息
     */
    public void showLaneInfo(AMapLaneInfo laneInfo) {
        if (laneInfo == null ) {
            return;
        }

        try {
            naviDataManager.setLaneInfo(laneInfo);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "showLaneInfo");
        }
    }

    public void updateParallelRoadStatus(AMapNaviParallelRoadStatus status) {
        if (status == null) {
            return;
        }
        try {
            // A zero sum, both flags 0, lets the next road-switch click act again; e.g. flags 0
            // and 1 sum to 1 and keep the guard.
            int sum = status.getmElevatedRoadStatusFlag() + status.getmParallelRoadStatusFlag();
            if (sum == 0) {
                parallelRoadShown = false;
            }
            naviDataManager.setParallelRoadStatus(status);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        try {
            naviDataManager.setCameraPosition(cameraPosition);
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "onCameraChange(CameraPosition cameraPosition)");
        }
    }

    @Override
    public void onViewReady() {
        if (getViewListener() != null) {
            final NaviViewInfo info = naviDataManager.getViewInfo();
            // The proxy receives a bundle built from the current view info.
            final Bundle bundle = NaviBundleHelper.createBundle(appContext, info);
            getViewListener().restoreInstanceState(bundle);
        }
    }

    public void setCameraAuto(boolean autoCamera, float alarmDistance) {
        // An unchanged flag returns early, so a new alarm distance alone is not applied.
        if (naviDataManager.getViewInfo().isCameraAuto() ==  autoCamera) {
            return;
        }
        naviDataManager.setCameraAuto(autoCamera, alarmDistance);
    }

    /**
     * 更新内部数据
     */
    public void updateInnerNaviInfo(InnerNaviInfo naviInfo) {
        if (naviInfo == null) {
            return;
        }

        try {
            naviDataManager.setInnerNaviInfo(naviInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 服务区信息
     */
    public void updateServiceArea(AMapServiceAreaInfo[] serviceAreaInfos) {
        // Service areas are ignored without a manager or when service area details are disabled.
        if (naviManager == null || !naviManager.getServiceAreaDetailsEnable()) {
            return;
        }
        naviDataManager.setServiceAreaInfos(serviceAreaInfos);
    }

    /**
     * 更新视图配置
     */
    public void setViewOptions(AMapNaviViewOptions options) {
        if (options == null) {
            return;
        }

        try {
            naviDataManager.setViewOptions(options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NaviControllerProxy getViewListener() {
        return viewListener;
    }

    public void setViewListener(NaviControllerProxy naviViewController) {
        this.viewListener = naviViewController;
    }
    public void setCarLocked(boolean carLocked) {
        this.carLocked = carLocked;
        // Field and data manager are updated together, so isCarLocked and the view info agree.
        naviDataManager.setCarLocked(carLocked);
    }

    /**
     * Package access lets StrategyDismissListener compare against and replace the strategy.
     */
    int getStrategy() {
        return strategy;
    }

    void setStrategy(int strategy) {
        this.strategy = strategy;
    }

    NaviLayout getMapView() {
        return mapView;
    }

    Context getAppContext() {
        return appContext;
    }

    /**
     * pathStyle is 1 from the parallel road click and 2 from the elevated road click.
     */
    private void notifyRouteChanged(int pathStyle) {
        NaviControllerProxy currentListener = getViewListener();
        boolean isRunning = currentListener != null ? currentListener.isRunning() : false;
        // Switching is refused with a toast while the proxy is running.
        if (isRunning) {
            ToastUtil.show(appContext, NaviContextHolder.getString(R.string.O105487_232));
            return;
        }

        // Only the first click after the guard is cleared reaches the proxy.
        if (!parallelRoadShown) {
            parallelRoadShown = true;
            if (getViewListener() != null) {
                getViewListener().switchParallelRoad(pathStyle);
            }
        }
    }
}
