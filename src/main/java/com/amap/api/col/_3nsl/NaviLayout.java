/*
 * Binds one inflated view tree to its widgets and keeps it in step with the NaviViewInfo updates
 * passed to update. Each update is stored as the current info and handled by its update type for
 * navigation info, lanes, camera or orientation. The distance, the buttons' activated state, the
 * service areas, the status line and the map colour are then redrawn from the whole info. Button
 * clicks read the callback from that stored info. The continue button, the dialog's Done button,
 * pause and destroy all close panels through hidePanels.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.navi.R;
import com.amap.api.navi.custom.CardType;
import com.amap.api.navi.custom.EyrieView;
import com.amap.api.navi.custom.NaviOverlayManager;
import com.amap.api.navi.custom.NaviViewCallback;
import com.amap.api.navi.custom.TrafficConfig;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.enums.MapStyle;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapServiceAreaInfo;

import java.util.Locale;
import java.util.function.Consumer;

/**
 * The navigation screen's views (R.layout.amap_navi_lbs_navi_view): it shows each NaviViewInfo
 * update, binds the widgets to a NaviOverlayManager, and reports its buttons to the info's
 * NaviViewCallback. Its panels: the exit panel, the settings panel, the strategy dialog, the lane
 * view, the route notice and the service areas on the card.
 */
public class NaviLayout {
    private final Context context;
    private final View root;
    private final NaviOverlayManager overlays = new NaviOverlayManager();
    private final SettingsView settingsView;
    private final View map;
    private final View card;
    private final View exitPanel;
    private final View settingsPanel;
    private final View bottomBar;
    private final View side;
    private final FrameLayout customContainer;
    private final EyrieView crossView;
    private final TextView infoText;
    private final TextView statusText;
    private final TextView noticeText;
    private final TextView serviceText;
    /**
     * The last update shown; null before the first one, and while null every bound button click is
     * ignored.
     */
    private NaviViewInfo info;
    /**
     * Null until applyConfig runs; the strategy dialog edits this object's fields in place.
     */
    private TrafficConfig config;
    private boolean laneInfoVisible = true;
    /**
     * Non-null only while a dialog opened by showStrategyDialog has not been closed through
     * hidePanels.
     */
    private PopupWindow strategyDialog;

    public NaviLayout(Context context, View root, SettingsView.OnSettingsChangedListener settingsListener) {
        this.context = context;
        this.root = root;
        map = root.findViewById(R.id.navi_map);
        card = root.findViewById(R.id.navi_card);
        exitPanel = root.findViewById(R.id.navi_exit_panel);
        bottomBar = root.findViewById(R.id.navi_bottom);
        side = root.findViewById(R.id.navi_side);
        customContainer = root.findViewById(R.id.navi_custom);
        crossView = root.findViewById(R.id.navi_cross);
        infoText = root.findViewById(R.id.navi_info);
        statusText = root.findViewById(R.id.navi_status);
        noticeText = root.findViewById(R.id.navi_notice);
        serviceText = root.findViewById(R.id.navi_service_areas);
        // The settings view is built here and placed inside the settings panel frame, which is the
        // view the settings button toggles.
        settingsView = new SettingsView(context, settingsListener);
        FrameLayout settings = root.findViewById(R.id.navi_settings_panel);
        settings.addView(settingsView);
        settingsPanel = settings;

        // Widgets the overlay manager draws into; update and showLanes reach them only through the
        // manager.
        overlays.setNextTurnTipView(root.findViewById(R.id.navi_next_turn));
        overlays.setDriveWayView(root.findViewById(R.id.navi_lanes));
        overlays.setDirectionView(root.findViewById(R.id.navi_direction));
        overlays.setTrafficButton(root.findViewById(R.id.navi_traffic));
        overlays.setZoomButtonView(root.findViewById(R.id.navi_zoom));
        overlays.setOverviewButtonView(root.findViewById(R.id.navi_overview));
        overlays.setTrafficProgressBar(root.findViewById(R.id.navi_traffic_bar));

        bind(R.id.navi_start, NaviViewCallback::onStartNaviClick);
        bind(R.id.navi_pause, NaviViewCallback::onPauseNaviClick);
        bind(R.id.navi_resume, NaviViewCallback::onResumeNaviClick);
        bind(R.id.navi_recalculate, NaviViewCallback::onRecalculateClick);
        bind(R.id.navi_speed, NaviViewCallback::onEmulatorSpeedClick);
        bind(R.id.navi_back, callback -> callback.onExitClick(false));
        bind(R.id.navi_exit, callback -> callback.onExitClick(true));
        bind(R.id.navi_car_lock, NaviViewCallback::onCarLockClick);
        bind(R.id.navi_strategy, NaviViewCallback::onStrategyClick);
        // Cycles the voice mode 1 to 2 to 3 and back to 1: for mode 3, 3 % 3 + 1 = 1, and a mode
        // of 0 also gives 1. info is not null here, since bind runs the action only when a
        // callback was found on it.
        bind(R.id.navi_broadcast, callback -> callback.onBroadcastModeClick(info.getBroadcastMode() % 3 + 1));
        bind(R.id.navi_parallel, NaviViewCallback::onParallelRoadClick);
        bind(R.id.navi_elevated, NaviViewCallback::onElevatedRoadClick);
        root.findViewById(R.id.navi_continue).setOnClickListener(v -> hidePanels());
        root.findViewById(R.id.navi_settings).setOnClickListener(v -> {
            // Toggles between shown and gone, and reapplies the map style because the settings
            // view may have changed it.
            settingsPanel.setVisibility(settingsPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            showMapStyle();
        });
    }

    /**
     * Reads the callback at click time, not at bind time, so each click goes to the callback of
     * the latest update.
     */
    private void bind(int id, Consumer<NaviViewCallback> action) {
        root.findViewById(id).setOnClickListener(v -> {
            NaviViewCallback callback = info != null ? info.getCallback() : null;
            if (callback != null) {
                action.accept(callback);
            }
        });
    }

    public NaviOverlayManager getOverlayManager() {
        return overlays;
    }

    public EyrieView getCrossView() {
        return crossView;
    }

    /** The guidance card: across the top in portrait, at the side in landscape. */
    public View getCardView(CardType type) {
        // Returns the same card view whatever type is asked for.
        return card;
    }

    /** Shows one update; remainDistance < 0 when none is known. */
    public void update(NaviViewInfo info, double remainDistance) {
        // Stored first, so later clicks and setLaneInfoVisible use this update.
        this.info = info;
        // Only these four types get extra work; everything after the switch runs for every update
        // type.
        switch (info.getUpdateType()) {
            case NaviInfo:
                if (info.getInnerNaviInfo() != null) {
                    overlays.updateNaviInfo(info.getInnerNaviInfo());
                }
                break;
            case LaneInfo:
                showLanes();
                break;
            case Camera:
                if (info.getCameraPosition() != null) {
                    overlays.updateCameraPosition(info.getCameraPosition());
                }
                break;
            case Orientation:
                applyLayoutSize(info.getLayoutSize(), info.isLandscape());
                break;
            default:
                break;
        }
        // Rounded to whole metres: 1234.6 shows as 1235 m, and any negative value clears the text.
        infoText.setText(remainDistance < 0 ? "" : Math.round(remainDistance) + " m");
        root.findViewById(R.id.navi_car_lock).setActivated(info.isCarLocked());
        AMapNaviParallelRoadStatus roads = info.getParallelRoadStatus();
        // A null status turns both the parallel-road and elevated-road buttons off; otherwise each
        // is on when its flag is non-zero.
        root.findViewById(R.id.navi_parallel).setActivated(roads != null && roads.getmParallelRoadStatusFlag() != 0);
        root.findViewById(R.id.navi_elevated).setActivated(roads != null && roads.getmElevatedRoadStatusFlag() != 0);
        showServiceAreas(info.getServiceAreaInfos());
        // The NaviStyle wins; without it the bottom bar's style value is mapped, and with neither
        // the value 0 gives UNKNOWN.
        NaviStyle gps = info.getNaviStyle() != null ? info.getNaviStyle()
                : NaviStyle.fromValue(info.getBottomBarInfo() != null ? info.getBottomBarInfo().getStyleValue() : 0);
        // For example navi type 2, running, speed 1, voice 2 and a strong signal read as Emulated,
        // running | speed 1 | voice 2 | GPS strong; navi types other than 1 or 2 read as Ready.
        statusText.setText((info.getNaviType() == 2 ? "Emulated" : info.getNaviType() == 1 ? "GPS" : "Ready")
                + (info.isEmulatorRunning() ? ", running" : "") + " | speed " + info.getEmulatorSpeedType()
                + " | voice " + info.getBroadcastMode() + " | GPS " + gps.name().toLowerCase(Locale.ROOT)
                + (info.isOverview() ? " | overview" : ""));
        // Reapplied on every update so the map colour follows the settings view's current style.
        showMapStyle();
    }

    private void applyLayoutSize(LayoutSize size, boolean landscape) {
        if (size == null) {
            return;
        }
        ViewGroup.LayoutParams params = card.getLayoutParams();
        // Landscape gives the card its fixed width and no minimum height; portrait stretches it
        // across and keeps the header height as its minimum.
        params.width = landscape ? size.getCardWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        card.setLayoutParams(params);
        card.setMinimumHeight(landscape ? 0 : size.getHeaderHeight());
        bottomBar.setMinimumHeight(size.getBottomHeight());
        side.setPadding(0, size.getMargin(), 0, size.getMargin());
    }

    private void showMapStyle() {
        boolean dark = settingsView.getMapStyle() == MapStyle.NIGHT;
        // Night style paints a fixed dark colour and any other style uses the resource colour; the
        // traffic bar gets the matching dark flag.
        map.setBackgroundColor(dark ? Color.rgb(38, 50, 56) : context.getColor(R.color.amap_navi_map));
        overlays.updateTrafficBarColor(dark);
    }

    private void showLanes() {
        // Lanes show only when allowed, an update has arrived and it carries lane data; the cross
        // view's lane zoom follows the same flag.
        boolean shown = laneInfoVisible && info != null && info.getLaneInfo() != null;
        if (shown) {
            overlays.showLaneInfo(info.getLaneInfo());
        } else {
            overlays.hideLaneInfo();
        }
        crossView.setLaneZoom(shown);
    }

    private void showServiceAreas(AMapServiceAreaInfo[] areas) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; areas != null && i < areas.length; i++) {
            // One line per area with no trailing break: areas A at 500 and B at 1200 give A  500
            // m, a newline, then B  1200 m; a null array gives no lines.
            text.append(i > 0 ? "\n" : "").append(areas[i].getName()).append("  ").append(areas[i].getRemainDist()).append(" m");
        }
        serviceText.setText(text);
        // With no areas the text is empty and the view is hidden.
        serviceText.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setLaneInfoVisible(boolean visible) {
        laneInfoVisible = visible;
        // Applied at once from the last update, not only on the next LaneInfo update.
        showLanes();
    }

    public void applyConfig(TrafficConfig config) {
        this.config = config;
        overlays.setTrafficConfig(config);
    }

    public void showRouteNotify(AMapNaviRouteNotifyData data) {
        noticeText.setText(data != null ? data.getReason() : null);
        noticeText.setVisibility(data != null ? View.VISIBLE : View.GONE);
    }

    /** A vehicle's track notice; display mode 0 hides it. */
    public void updateNotify(long vehicleId, long trackId, int displayMode, String model) {
        // The text is written even when display mode 0 hides it.
        noticeText.setText("Vehicle " + vehicleId + ", track " + trackId + ": " + model);
        noticeText.setVisibility(displayMode != 0 ? View.VISIBLE : View.GONE);
    }

    /** Shows a caller's view on the screen, and runs the runnable once it is laid out. */
    public void showCustomView(View view, Runnable runnable) {
        // Any earlier custom view is removed first, so a null view just clears the container.
        customContainer.removeAllViews();
        if (view != null) {
            customContainer.addView(view);
        }
        if (runnable != null) {
            // Posting queues the runnable on the view's message queue, so it runs after this call
            // returns rather than inline.
            customContainer.post(runnable);
        }
    }

    public void showExitPanel() {
        exitPanel.setVisibility(View.VISIBLE);
    }

    /** Closes the exit panel, the settings and the strategy dialog. */
    public void hidePanels() {
        exitPanel.setVisibility(View.GONE);
        settingsPanel.setVisibility(View.GONE);
        // The null check and reset let this run again after the dialog is gone without dismissing
        // twice.
        if (strategyDialog != null) {
            strategyDialog.dismiss();
            strategyDialog = null;
        }
    }

    /** The screen is left: its panels close. */
    public void pause() {
        hidePanels();
    }

    /** The route preferences of the config, one box each; closing the dialog tells the listener. */
    public void showStrategyDialog(PopupWindow.OnDismissListener listener) {
        // Without a config from applyConfig no dialog is shown and the listener is never called.
        if (config == null) {
            return;
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Each box writes straight into the shared config as soon as it is toggled; Done only
        // closes the dialog.
        addPreference(content, "Avoid congestion", config.avoidCongestion, checked -> config.avoidCongestion = checked);
        addPreference(content, "Avoid tolls", config.avoidCost, checked -> config.avoidCost = checked);
        addPreference(content, "Avoid highways", config.avoidHighway, checked -> config.avoidHighway = checked);
        addPreference(content, "Prefer highways", config.preferHighway, checked -> config.preferHighway = checked);
        Button done = new Button(context);
        done.setText("Done");
        content.addView(done);
        strategyDialog = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Dismissing the popup, through Done or hidePanels, calls this listener.
        strategyDialog.setOnDismissListener(listener);
        done.setOnClickListener(v -> hidePanels());
        strategyDialog.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    private void addPreference(LinearLayout content, String word, boolean checked, Consumer<Boolean> change) {
        CheckBox box = new CheckBox(context);
        box.setText(word);
        box.setChecked(checked);
        box.setOnCheckedChangeListener((button, isChecked) -> change.accept(isChecked));
        content.addView(box);
    }

    public void destroy() {
        hidePanels();
        overlays.clearViews();
        customContainer.removeAllViews();
    }
}
