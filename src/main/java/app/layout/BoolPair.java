/*
 * Reports, for a point packed into a long, whether its x (the float in the low 32 bits) exceeds a
 * width and its y exceeds a height.
 */
package app.layout;

import app.codec2.FontUtils;

public final class BoolPair {
    public BoolPair(boolean xExceeds, boolean yExceeds) {
        this.xExceeds = xExceeds;
        this.yExceeds = yExceeds;
    }

    public boolean xExceeds;
    public boolean yExceeds;

    public static BoolPair compare(long pnt, int nWidth, int nHeight) {
        return new BoolPair(Float.intBitsToFloat((int) pnt) > nWidth,
                FontUtils.getY(pnt) > nHeight);
    }
}
