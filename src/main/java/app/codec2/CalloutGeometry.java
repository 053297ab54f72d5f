/*
 * Computes the size, center, anchor and two point pairs of a callout shape, from either an offset
 * and a size or two offsets and a size, and stores every result in public fields.
 */
package app.codec2;

public final class CalloutGeometry {
    public float[] xPoints;
    public float[] yPoints;
    public float anchorY;
    public float anchorX;
    public float centerX;
    public float quarterSize;
    public float halfSize;
    public float size;
    public float width;
    public float height;

    /**
     * Here x3 works out to x/2 and width to (x+y)/2; x=10 and y=20 give width 15, anchor (12.5,
     * 8.75) and xPoints {10, 25}.
     */
    public CalloutGeometry(float x, float y) {
        size = y;
        float x2 = x + y;
        float x3 = (x2 - y) / 2.0f;
        float x4 = y / 2.0f;
        halfSize = x4;
        float x5 = x4 / 2.0f;
        quarterSize = x5;
        float x6 = (x2 - x3) - x4;
        width = x6;
        float x7 = x6 / 2.0f;
        height = x7;
        centerX = x2 - (y / 2.0f);
        anchorX = (x6 / 2.0f) + x3;
        anchorY = (x7 / 2.0f) + x3;
        xPoints = new float[]{(x4 / 2.0f) + x3, x2 - (x4 / 2.0f)};
        yPoints = new float[]{(x5 / 2.0f) + x3, x3 + (x5 * 2.0f)};
    }

    /**
     * y enters only as y/4; x=10, y=8 and z=4 give anchorX 7, centerX 5, xPoints {5, 13} and
     * yPoints {3, 7}.
     */
    public CalloutGeometry(float x, float y, float z) {
        size = z;
        halfSize = z;
        width = z * 2.0f;
        height = z;
        quarterSize = z / 2.0f;
        float x3 = (y / 4.0f) + (x / 2.0f);
        float x4 = x3 - (z / 2.0f);
        centerX = x4;
        anchorX = x3;
        anchorY = x4;
        xPoints = new float[]{x3 - (z / 2.0f), (z * 1.5f) + x3};
        yPoints = new float[]{x3 - z, x3};
    }
}
