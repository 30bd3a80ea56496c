package com.amap.api.col._3nsl;

/**
 * The screen's measures in pixels: the guidance card's width, the header's and the bottom bar's
 * height, and the margin around the map area.
 */
public class LayoutSize {
    private int cardWidth;
    private int headerHeight;
    private int bottomHeight;
    private int margin;

    public int getCardWidth() {
        return cardWidth;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public int getBottomHeight() {
        return bottomHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.bottomHeight = bottomHeight;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }
}
