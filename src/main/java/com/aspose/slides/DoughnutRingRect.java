/*
 * A LayoutRect that also carries the ring's inner radius, which DoughnutSlice.setBounds reads when
 * a slice is sized.
 */
package com.aspose.slides;

class DoughnutRingRect extends LayoutRect {
    private final float innerRadius;

    public DoughnutRingRect(float innerRadius, float width, float height, float offsetX, float offsetY) {
        super(width, height, offsetX, offsetY);
        this.innerRadius = innerRadius;
    }

    public final float getInnerRadius() {
        return innerRadius;
    }
}
