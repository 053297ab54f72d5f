package com.aspose.slides;

import app.drawing3.FloatSize;

/**
 * A size that also carries the position of its top-left corner. The chart layout passes it down
 * the node tree where a plain size is expected, so a node can read where its area starts.
 */
class LayoutRect extends FloatSize {
    private final float x;
    private final float y;

    LayoutRect(float width, float height, float x, float y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    public final float getLeft() {
        return x;
    }

    public final float getTop() {
        return y;
    }

    public final float getOffsetX() {
        return x;
    }

    public final float getOffsetY() {
        return y;
    }

    @Override
    public LayoutRect copy() {
        return new LayoutRect(width, height, x, y);
    }
}
