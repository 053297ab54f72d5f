/*
 * Holds a shape's center, size and origin points plus a level byte, which getValue and setValue
 * expose as the byte value.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class ShapeGeometry3 extends BaseNode implements ByteValueHolder {
    @Override
    public final byte getValue() {
        return level;
    }

    @Override
    public final void setValue(byte value) {
        level = value;
    }

    public FloatPoint center;
    public FloatPoint size;
    public FloatPoint origin;
    public byte level;

    public ShapeGeometry3() {
        // NaN coordinates and a level of -1 mark every value as not yet set.
        origin = new FloatPoint(Float.NaN, Float.NaN);
        size = new FloatPoint(Float.NaN, Float.NaN);
        center = new FloatPoint(Float.NaN, Float.NaN);
        level =  -1;
    }
}
