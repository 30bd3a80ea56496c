/*
 * Binds optional on-screen navigation widgets to a NaviControllerProxy and keeps them in step with
 * camera moves and navigation updates. Widgets come in through setters that ignore null, so a
 * bound widget can be dropped only by clearViews, which drops them all at once. Camera positions
 * drive the direction view's rotation and the zoom buttons' enabled state, navigation info drives
 * the turn icon and traffic bar, and clicks on the overview and traffic buttons toggle route
 * visibility and traffic on the controller. The traffic button is synced with the traffic config
 * whichever of the two arrives first.
 */
package com.amap.api.navi.custom;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.col._3nsl.ErrorReporter;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.InnerNaviInfo;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.TrafficProgressBar;
import com.amap.api.navi.view.ZoomButtonView;

import java.util.List;

public class NaviOverlayManager implements View.OnClickListener {

    private NextTurnTipView nextTurnTipView;
    private DriveWayView driveWayView;
    private DirectionView directionView;
    private TrafficButtonView trafficButton;
    private ZoomButtonView zoomButton;
    private TrafficProgressBar trafficProgressBar;
    /**
     * Null until setController and again after clearViews; each use checks it first.
     */
    private NaviControllerProxy controller;
    private OverviewButtonView overviewButton;
    /**
     * Last non-null config; only its trafficOpen flag is read here.
     */
    private TrafficConfig trafficConfig;
    /**
     * Latest navigation info; while null, the progress bar falls back to the path's full length.
     */
    private InnerNaviInfo naviInfo;


    public NextTurnTipView getNextTurnTipView() {
        return nextTurnTipView;
    }

    /**
     * A null argument is ignored, here and in the other widget setters, so these setters cannot
     * unbind a widget.
     */
    public void setNextTurnTipView(NextTurnTipView nextTurnTipView) {
        if (nextTurnTipView == null) {
            return;
        }
        this.nextTurnTipView = nextTurnTipView;
    }

    public void setDriveWayView(DriveWayView driveWayView) {
        if (driveWayView == null) {
            return;
        }
        this.driveWayView = driveWayView;
    }

    public DriveWayView getDriveWayView() {
        return driveWayView;
    }

    public void setDirectionView(DirectionView directionView) {
        if (directionView == null) {
            return;
        }
        this.directionView = directionView;
    }

    public DirectionView getDirectionView() {
        return directionView;
    }

    public TrafficButtonView getTrafficButton() {
        return trafficButton;
    }

    public void setTrafficButton(TrafficButtonView trafficButton) {
        if (trafficButton == null) {
            return;
        }
        this.trafficButton = trafficButton;
        if (trafficConfig != null) {
            // A config set earlier is applied now, and this manager becomes the click listener so
            // onClick handles the button's taps.
            trafficButton.setIsTrafficOpen(trafficConfig.trafficOpen);
        }
        this.trafficButton.setOnClickListener(this);

    }

    /**
     * Zoom-in calls pause and zoom-out calls stop on the controller, which is looked up at click
     * time, so a controller set later is still used. Wiring errors are reported through
     * ErrorReporter, not thrown.
     */
    public void setZoomButtonView(ZoomButtonView zoomButtonView) {
        if (zoomButtonView == null) {
            return;
        }
        try {
            this.zoomButton = zoomButtonView;
            this.zoomButton.getZoomInBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getController() != null) {
                        getController().pause();
                    }
                }
            });
            this.zoomButton.getZoomOutBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getController() != null) {
                        getController().stop();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "setZoomButtonView(ZoomButtonView zoomButtonView)");
        }
    }

    /**
     * cameraPosition must be non-null whenever a direction view or zoom button is bound.
     */
    public void updateCameraPosition(CameraPosition cameraPosition) {
        if (directionView != null) {
            // Rotates against the camera bearing: a bearing of 90 gives a rotation of 270.
            directionView.setRotate(360 - cameraPosition.bearing);
        }

        if (zoomButton != null) {

            float zoom = cameraPosition.zoom;
            // The zoom is compared exactly: at 20 only zoom-in is disabled, at 3 only zoom-out,
            // and any other value, e.g. 19.5, enables both. A disabled button is re-enabled only
            // at a zoom that is neither bound.
            if (zoom == 20) {
                zoomButton.getZoomInBtn().setEnabled(false);
            } else if (zoom == 3) {
                zoomButton.getZoomOutBtn().setEnabled(false);
            } else {
                zoomButton.getZoomInBtn().setEnabled(true);
                zoomButton.getZoomOutBtn().setEnabled(true);
            }
        }
    }

    /**
     * The checked state mirrors route visibility only if a controller is already set;
     * setController does not update it later.
     */
    public void setOverviewButtonView(OverviewButtonView overviewButtonView) {
        if (overviewButtonView == null) {
            return;
        }
        try {
            this.overviewButton = overviewButtonView;
            overviewButtonView.setOnClickListener(this);
            if (controller != null) {
                overviewButton.setChecked(controller.isRouteVisible());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "setLazyOverviewButtonView");
        }
    }

    public void setTrafficProgressBar(TrafficProgressBar trafficProgressBar) {
        if (trafficProgressBar == null) {
            return;
        }
        this.trafficProgressBar = trafficProgressBar;
    }

    /**
     * A null config is ignored and the previous one kept.
     */
    public void setTrafficConfig(TrafficConfig trafficConfig) {
        if (trafficConfig != null) {
            this.trafficConfig = trafficConfig;
            if (trafficButton != null) {
                trafficButton.setIsTrafficOpen(trafficConfig.trafficOpen);
            }
        }
    }

    public void setController(NaviControllerProxy controller) {
        this.controller = controller;
    }

    public void updateTrafficBarColor(boolean isDark) {
        if (trafficProgressBar != null) {
            trafficProgressBar.updateTmcBarTxtColor(isDark);
        }
    }

    /**
     * Feeds the traffic bar the total length, remaining distance and traffic statuses of the
     * current path; with no controller or no path, nothing is updated.
     */
    public void updateProgress(boolean end) {
        int total = 0;
        int rest = 0;
        List<AMapTrafficStatus> trafficStatus = null;
        AMapNaviPath path = null;
        if (controller != null) {
            path = controller.getNaviPath();
        }
        if (path != null) {
            trafficStatus = path.getTrafficStatuses();
            // With nav info, total is the real travelled path length and rest the remaining
            // distance; without it, both are the full length, e.g. a path of length 5000 gives
            // update(5000, 5000, statuses), which shows no progress.
            if (naviInfo != null) {
                total = naviInfo.getTravelRealPathLength();
            } else {
                total = path.getAllLength();
            }
            if (naviInfo != null) {
                rest = naviInfo.getPathRetainDistance();
            } else {
                rest = path.getAllLength();
            }
            // end forces rest to 0, so the bar shows the route complete.
            if (end) {
                rest = 0;
            }

            if (trafficProgressBar != null) {
                trafficProgressBar.update(total, rest, trafficStatus);
            }
        }

    }

    public void updateNaviInfo(InnerNaviInfo naviInfo) {
        // Stored before updateProgress so the bar uses the new distances; naviInfo must be
        // non-null when a turn tip view is bound.
        this.naviInfo = naviInfo;
        updateProgress(false);
        if (nextTurnTipView != null) {
            Bitmap bitmap = naviInfo.getIconBitmap();
            // A bitmap icon takes precedence; the icon type is used only when no bitmap is
            // supplied.
            if (bitmap != null) {
                nextTurnTipView.setIconBitmap(naviInfo.getIconBitmap());
            } else {
                nextTurnTipView.setIconType(naviInfo.getIconType());
            }
        }
    }

    public NaviControllerProxy getController() {
        return controller;
    }

    @Override
    public void onClick(View v) {
        if (this.overviewButton == v) {
            if (this.controller != null) {
                // Visibility is flipped, then read back, so the checked state shows what the
                // controller reports rather than the intended value.
                this.controller.setRouteVisible(!this.controller.isRouteVisible());
                this.overviewButton.setChecked(this.controller.isRouteVisible());
            }
        } else if (this.trafficButton == v) {
            if (this.controller != null) {
                // The controller gets the inverse of the button's flag, e.g. open true disables
                // traffic; the button flips itself next, even with no controller.
                this.controller.setTrafficEnabled(!this.trafficButton.getIsTrafficOpen());
            }
            this.trafficButton.setIsTrafficOpen(!this.trafficButton.getIsTrafficOpen());
        }
    }

    public void showLaneInfo(AMapLaneInfo laneInfo) {
        try {
            // Shows lanes only when both the info and the lane view exist; a null laneInfo leaves
            // the view unchanged.
            if (laneInfo != null && driveWayView != null) {
                driveWayView.loadDriveWayBitmap(laneInfo);
                driveWayView.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "showLaneInfo");
        }
    }

    public void hideLaneInfo() {
        try {
            if (driveWayView != null) {
                driveWayView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.report(e, "NaviView", "hideLaneInfo");
        }
    }

    /**
     * Drops references without touching the widgets, so their click listeners stay set but match
     * no field in onClick and find no controller, and so do nothing. trafficConfig and naviInfo
     * are kept.
     */
    public void clearViews() {
        try {
            controller = null;
            overviewButton = null;
            trafficButton = null;
            trafficProgressBar = null;
            directionView = null;
            driveWayView = null;
            nextTurnTipView = null;
            zoomButton = null;
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }
}
