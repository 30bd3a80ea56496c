/*
 * Shows the next manoeuvre in one of two ways: a bitmap drawn above the text, or a plain word
 * chosen from the icon type. Each setter clears what the other one set.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.amap.api.navi.model.InnerNaviInfo;

/**
 * Shows the next turn: a drawn icon where one is given, else the turn's word.
 */
public class NextTurnTipView extends TextView {
    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconBitmap(Bitmap bitmap) {
        // The text is cleared so only the bitmap shows, placed at the top at its own size.
        setText(null);
        setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), bitmap), null, null);
    }

    public void setIconType(int type) {
        // Removes any bitmap left by setIconBitmap before the word is set.
        setCompoundDrawables(null, null, null, null);
        switch (type) {
            case InnerNaviInfo.ICON_LEFT:
                setText("Turn left");
                break;
            case InnerNaviInfo.ICON_RIGHT:
                setText("Turn right");
                break;
            case InnerNaviInfo.ICON_ARRIVE:
                setText("Arrive");
                break;
            // Any other type, ICON_STRAIGHT included, reads Straight on.
            default:
                setText("Straight on");
        }
    }
}
