package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.navi.model.AMapTrafficStatus;

import java.util.List;

/**
 * The route as a bar: each stretch in its traffic colour, the part driven grey, with the metres
 * left written over it.
 */
public class TrafficProgressBar extends TextView {
    /** By traffic status: unknown, smooth, slow, jammed, heavily jammed. */
    private static final int[] COLORS = {Color.rgb(25, 118, 210), Color.rgb(46, 125, 50), Color.rgb(249, 168, 37), Color.rgb(198, 40, 40), Color.rgb(110, 20, 20)};
    private final Paint paint = new Paint();
    private int total;
    private int rest;
    private List<AMapTrafficStatus> statuses;

    public TrafficProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void update(int total, int rest, List<AMapTrafficStatus> statuses) {
        this.total = total;
        this.rest = rest;
        this.statuses = statuses;
        setText(rest + " / " + total + " m");
        invalidate();
    }

    /** Light text over a dark map, dark text over a light one. */
    public void updateTmcBarTxtColor(boolean isDark) {
        setTextColor(isDark ? Color.WHITE : Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (total > 0 && statuses != null) {
            float scale = (float) getWidth() / total;
            float x = 0;
            for (AMapTrafficStatus status : statuses) {
                paint.setColor(COLORS[Math.max(0, Math.min(status.getStatus(), COLORS.length - 1))]);
                canvas.drawRect(x, 0, x + status.getLength() * scale, getHeight(), paint);
                x += status.getLength() * scale;
            }
            paint.setColor(Color.GRAY);
            canvas.drawRect(0, 0, (total - rest) * scale, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
