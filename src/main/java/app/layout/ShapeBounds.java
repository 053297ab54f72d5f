/*
 * Mutable holder for a shape's geometry rectangle, crop edges, size, offsets, rotation steps,
 * scale, and line and fill types; the constructor ignores its marker.
 */
package app.layout;

import app.codec2.FloatRect;

public final class ShapeBounds
{
    public boolean hidden;
    public boolean flipped;
    public FloatRect geometry;
    public int rotationSteps;
    public float scaleX;
    public float cropBottom;
    public float cropTop;
    public float cropRight;
    public float cropLeft;
    public float height;
    public float width;
    public float offsetX;
    public float offsetY;
    public int lineType;
    public int fillType;

    public ShapeBounds(byte marker)
    {
    }
}
