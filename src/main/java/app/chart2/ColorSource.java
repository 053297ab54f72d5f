package app.chart2;

/**
 * Rule exposing colour channels, a scale, an index and a palette.
 */
public interface ColorSource extends Rule {
    void setRed(byte red);

    int getCount();

    byte getAlpha();

    float getScale();

    void setScale(float scale);

    int getIndex();

    GradientStops getPalette();

    void setGreen(byte green);

    byte getBlue();

    /** getBlue, under the name GradientFill's callers use. */
    default byte getRed() { return getBlue(); }

    /** setGreen, under the name GradientFill's callers use. */
    default void setAlpha(byte value) { setGreen(value); }

    // The gradient's properties under the names the format comparers and writers use: shape (alpha), direction (the
    // preset index), linear angle (scale), linear scaled flag (blue) and tile flip (count).
    default byte getGradientShape() { return getAlpha(); }

    default void setGradientShape(byte value) { setAlpha(value); }

    default int getGradientDirection() { return getIndex(); }

    default float getLinearAngle() { return getScale(); }

    default byte isScaled() { return getBlue(); }

    default int getTileFlip() { return getCount(); }
}
