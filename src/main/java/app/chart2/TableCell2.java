/*
 * Holds points, rotation and index values behind the Styled accessors. The mapping is by field:
 * origin is depth, path edit mode is index6, path is parent. by, from, to and rotationCenter start
 * as NaN pairs until set.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class TableCell2 extends BaseNode implements Styled {
    public FloatPoint by = new FloatPoint(Float.NaN, Float.NaN);
    public FloatPoint from = new FloatPoint(Float.NaN, Float.NaN);
    public FloatPoint to = new FloatPoint(Float.NaN, Float.NaN);
    public int index6;
    public float rotation;
    public int depth;
    public FloatPoint rotationCenter = new FloatPoint(Float.NaN, Float.NaN);
    public ItemCollection8 parent;

    @Override
    public final int getOrigin() {
        return this.depth;
    }

    @Override
    public final void setPathEditMode(int i) {
        this.index6 = i;
    }

    @Override
    public final void setRotationAngle(float f) {
        this.rotation = f;
    }

    @Override
    public final ItemCollection8 getPath() {
        return this.parent;
    }

    @Override
    public final float getRotationAngle() {
        return this.rotation;
    }

    @Override
    public final int getPathEditMode() {
        return this.index6;
    }

    @Override
    public final void setPath(ItemCollection8 path) {
        this.parent = path;
    }

    @Override
    public final void setOrigin(int i) {
        this.depth = i;
    }
}
