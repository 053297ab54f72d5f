package app.chart2;

import app.drawing3.FloatPoint;

public class TableCell2 extends BaseNode implements Styled {
    /**
     * Points start as NaN, meaning not set yet; NaN is unequal to everything, including itself.
     */
    public FloatPoint anchorPoint = new FloatPoint(Float.NaN, Float.NaN);
    public FloatPoint borderOffset = new FloatPoint(Float.NaN, Float.NaN);
    public FloatPoint size = new FloatPoint(Float.NaN, Float.NaN);
    public int index6;
    public float rotation;
    public int depth;
    public FloatPoint position = new FloatPoint(Float.NaN, Float.NaN);
    public ItemCollection8 parent;

    @Override
    public final int getIndex() {
        return this.depth;
    }

    @Override
    public final void setIndex(int i) {
        this.index6 = i;
    }

    @Override
    public final void setScale(float f) {
        this.rotation = f;
    }

    @Override
    public final Brush getBrush() {
        return this.parent;
    }

    @Override
    public final float getScale() {
        return this.rotation;
    }

    @Override
    public final int getCount3() {
        return this.index6;
    }

    @Override
    public final void setBrush(Brush brush) {
        // Throws ClassCastException unless the brush is an ItemCollection8 or null.
        this.parent = (ItemCollection8) brush;
    }

    @Override
    public final void setCount(int i) {
        this.depth = i;
    }
}
