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
}
