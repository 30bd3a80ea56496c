package com.amap.api.navi.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cross view: the enlarged junction shown over the map while the route nears one. Its area is
 * the left half of the view in landscape and its top 40% in portrait, laid out again by a
 * LayoutDispatchTask once the view has a size. While the lane view is zoomed over it, it keeps
 * its layout.
 */
public class EyrieView extends View {
    private final Rect crossRect = new Rect();
    private final Paint paint = new Paint();
    private boolean active;
    private boolean crossShown;
    private boolean laneZoom;
    private boolean landscape;

    public EyrieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(69, 90, 100));
    }

    static boolean isActivated(EyrieView view) {
        return view.active;
    }

    static boolean isCrossEnabled(EyrieView view) {
        return view.crossShown;
    }

    static boolean isLaneZoomState(EyrieView view) {
        return view.laneZoom;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void showCross(boolean shown, boolean landscape) {
        this.crossShown = shown;
        this.landscape = landscape;
        setVisibility(shown ? VISIBLE : GONE);
        post(new LayoutDispatchTask(this));
    }

    public void setLaneZoom(boolean zoom) {
        this.laneZoom = zoom;
    }

    void updateEyrieCrossLayout(boolean landscape, int width, int height) {
        if (landscape) {
            crossRect.set(0, 0, width / 2, height);
        } else {
            crossRect.set(0, 0, width, (int) (height * 0.4));
        }
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        active = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        active = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new LayoutDispatchTask(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(crossRect, paint);
    }
}
