/*
 * Pairs a size with scaleX and scaleY offsets. scaled changes the size while moving the offsets by
 * half the shrink, so the box stays centered. Example: 10 by 6 at (0,0) made uniform becomes 6 by
 * 6 at (2,0).
 */
package app.chart2;

import app.wmf.math.ValueConverter;

public class ScaledPoint extends Size2F {
    public final float scaleX;
    public final float scaleY;

    public ScaledPoint(float width, float height, float scaleX, float scaleY) {
        super(width, height);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }


    public final ScaledPoint scaleUniform() {
        float smaller = ValueConverter.minFloat(width, height);
        return scaled(smaller, smaller);
    }

    public final ScaledPoint scaled(float newWidth, float newHeight) {
        float halfDiffX = (width - newWidth) / 2.0F;
        float newScaleX = scaleX + halfDiffX;
        float halfDiffY = (height - newHeight) / 2.0F;
        float newScaleY = scaleY + halfDiffY;
        return new ScaledPoint(newWidth, newHeight, newScaleX, newScaleY);
    }
}
