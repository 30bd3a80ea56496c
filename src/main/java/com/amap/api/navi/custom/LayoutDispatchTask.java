/*
 * Runnable that re-lays out the EyrieView's cross display at the view's size and orientation, but
 * only when it is activated, cross-enabled, not in lane-zoom state and measured with a positive
 * size.
 */
package com.amap.api.navi.custom;

class LayoutDispatchTask implements Runnable {
    final EyrieView view;
    public LayoutDispatchTask(EyrieView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (EyrieView.isActivated(view) && EyrieView.isCrossEnabled(view) && !EyrieView.isLaneZoomState(view)) {
            int width = view.getWidth();
            int height = view.getHeight();
            if (width > 0 && height > 0) {
                view.updateEyrieCrossLayout(view.isLandscape(), width, height);
            }
        }
    }
}
