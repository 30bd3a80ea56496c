/*
 * Computes the pixel offset (left, top) from which the route range is measured and hands it to the
 * controller proxy's setRouteRange. NaviView posts it on its main-thread handler from
 * updateNaviInfo, so it reads card sizes after the current layout pass. Two separate landscape
 * checks are used: the info flag picks the layout branch and how top grows, while
 * NaviUtil.isLandscape picks which left formula applies. A card view that is missing or not yet
 * measured falls back to fixed dimensions.
 */
package com.amap.api.navi.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.amap.api.col._3nsl.NaviUtil;
import com.amap.api.col._3nsl.NaviViewInfo;
import com.amap.api.col._3nsl.ResourceUtil;
import com.amap.api.navi.R;

class NaviPositionRunnable implements Runnable {
    final NaviView naviView;
    final NaviViewInfo info;

    public NaviPositionRunnable(NaviView naviView, NaviViewInfo info) {
        this.naviView = naviView;
        this.info = info;
    }

    @Override
    public void run() {
        // The card looked up follows the info's orientation flag; with no layout it stays null and
        // every branch below uses its fallback size.
        View topView = naviView.getMapView() != null ? naviView.getMapView().getCardView(info.isLandscape() ? CardType.LandscapeBlackCard : CardType.PortraitBlackCard) : null;
        final Context context = naviView.getAppContext();
        final boolean inLandscape = NaviUtil.isLandscape();

        // Base top offset; only the two branches where the info is not landscape add to it, so
        // both landscape-info branches keep this value unchanged.
        int top = NaviUtil.getTopOffset(context, topView, info.isLandscape());
        final int left;
        if (info.isShowingCross()) {
            if (!info.isLandscape()) {
                // A configured cross rectangle sets the extra top directly from its bottom edge.
                final Rect eyrieCrossVertical = info.getViewOptions().getEyrieCrossVertical();
                final int extraTop;
                if (eyrieCrossVertical != null) {
                    extraTop = eyrieCrossVertical.bottom;
                } else {
                    // Fallback to 40% of screen height less one dp, e.g. height 2000 px with
                    // dpToPx(1) giving 3 yields 800 - 3 = 797.
                    extraTop = (int) (info.getScreenHeight() * 0.4) - NaviUtil.dpToPx(context, 1);
                }
                if (inLandscape) {
                    // Subtracts two 11 dp margins and a 60 dp block from the full width, e.g.
                    // width 1080 with dpToPx scaling by 3 gives 1080 - 66 - 180 = 834.
                    left = info.getScreenWidth() - NaviUtil.dpToPx(context, 11) * 2 - NaviUtil.dpToPx(context, 60);
                } else {
                    left = NaviUtil.dpToPx(context, 11) + NaviUtil.getStartOffset();
                }
                top = top + NaviUtil.dpToPx(context, 40) + extraTop;
            } else {
                if (inLandscape) {
                    left = NaviUtil.dpToPx(context, 14) * 2;
                } else {
                    left = info.getScreenWidth() / 2 + NaviUtil.dpToPx(context, 14) + NaviUtil.getStartOffset();
                }
            }
        } else {
            if (!info.isLandscape()) {
                int extraTop;
                if (topView == null) {
                    // A missing card uses the portrait header dimension as its height.
                    extraTop = (int) ResourceUtil.getResources(context).getDimension(R.dimen.navi_header_height_p);
                } else if (topView.getHeight() == 0) {
                    // A card that has not been laid out yet reports height 0, so the same header
                    // dimension is used.
                    extraTop = (int) ResourceUtil.getResources(context).getDimension(R.dimen.navi_header_height_p);
                } else {
                    extraTop = topView.getHeight();
                }
                if (inLandscape) {
                    left = info.getScreenWidth() - NaviUtil.dpToPx(context, 11) * 2 - NaviUtil.dpToPx(context, 60);
                } else {
                    left = NaviUtil.dpToPx(context, 11) + NaviUtil.getStartOffset();
                }
                top = top + extraTop;
            } else {
                final int width;
                if (topView == null) {
                    // Missing or unmeasured cards count as 180 dp wide, the same card width
                    // initViewConfig records in the layout size.
                    width = NaviUtil.dpToPx(context, 180);
                } else if (topView.getWidth() == 0) {
                    width = NaviUtil.dpToPx(context, 180);
                } else {
                    width = topView.getWidth();
                }
                if (inLandscape) {
                    left = info.getScreenWidth() - width - NaviUtil.dpToPx(context, 14) * 2 - NaviUtil.dpToPx(context, 60);
                } else {
                    // Left starts just past the card, e.g. a 540 px card with dpToPx(14) at 42 and
                    // a start offset of 0 gives 582.
                    left = width + NaviUtil.dpToPx(context, 14) + NaviUtil.getStartOffset();
                }
            }
        }
        final Pair<Integer, Integer> offsetPos = new Pair<>(left, top);
        // Without a proxy the computed offset is dropped.
        if (naviView.getViewListener() != null) {
            naviView.getViewListener().setRouteRange(offsetPos.first, offsetPos.second);
        }
    }

}
