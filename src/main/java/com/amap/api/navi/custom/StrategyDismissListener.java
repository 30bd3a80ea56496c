/*
 * When the strategy dialog closes, broadcast settings are reapplied and the strategy derived from
 * the view's settings is compared with the view's current one.
 */
package com.amap.api.navi.custom;

import android.widget.PopupWindow;

import com.amap.api.col._3nsl.StrategyHelper;
import com.amap.api.navi.core.NaviLogger;

class StrategyDismissListener implements PopupWindow.OnDismissListener {
    final NaviView naviView;

    public StrategyDismissListener(NaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void onDismiss() {
        this.naviView.refreshBroadcastSettings();
        final int strategy = StrategyHelper.getStrategy(this.naviView.getViewState());
        // Only a changed strategy is logged, stored on the view and forwarded to the proxy.
        if (strategy != naviView.getStrategy()) {
            NaviLogger.log("composite", "strategy:" + strategy);
            naviView.setStrategy(strategy);
            if (naviView.getViewListener() != null) {
                naviView.getViewListener().setStrategy(strategy);
            }
        }
    }

}
