package app.chart2;

/**
 * One stop of a gradient: its position (0 to 1) and its colour.
 */
public interface GradientStop {
    float getOpacity();

    ColorFormat3 getColorFormat();

    /** The position, under the name most callers use; see {@link #getOpacity}. */
    default float getOffset() {
        return getOpacity();
    }

    /** The position, as the style writer reads it; see {@link #getOpacity}. */
    default float getPosition() {
        return getOpacity();
    }

    /** The colour, under the name most callers use; see {@link #getColorFormat}. */
    default ColorFormat3 getColor() {
        return getColorFormat();
    }
}
