/*
 * Bends shapes along the first input path. process measures that path once: its length goes to
 * scale, its bounds to endRect, and useBaseline records whether samples at phases 0, 0.5 and 1
 * turn clockwise. visitShapeEnd stores each shape's bounds in labelRect. mapOffset then places
 * that shape's center on the path and rotates it to the path direction there, so process and
 * visitShapeEnd must run before it.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.helpers.Calculations;

public final class RotatedShapeRenderer extends ContentTransformer {
    public BoundsCalculator geomHelper;
    public FloatRect labelRect;
    public FloatRect endRect;
    public float scale;
    public boolean useBaseline;

    @Override
    public final void process() throws Exception {
        this.geomHelper = new BoundsCalculator();
        PathBuilder path = this.inputs[0];
        PathLengthMeasurer lengthState = new PathLengthMeasurer();
        // An unlimited walk adds the whole path length into accumulated. scale keeps that total and
        // is the divisor that turns x positions into path phases.
        path.accept(lengthState);
        this.scale = lengthState.accumulated;
        this.endRect = this.geomHelper.calculate(this.inputs[0]);

        path = this.inputs[0];
        long[] testvals = new long[3];
        for (int i = 0; i < 3; i++) {
            testvals[i] = this.state.measure(path, (float) i * 0.5f); // phase 0 → 0.5 → 1.0
        }
        this.useBaseline = FontUtils.isClockwise(testvals);
    }

    @Override
    public final void visitShapeEnd(Bitmap2 shape) throws Exception {
        labelRect = this.geomHelper.calculate(shape);
        super.visitShapeEnd(shape);
    }

    @Override
    public final long mapOffset(long offset) throws Exception {
        PathBuilder path = this.inputs[0];
        // Path length per unit of layout width; a path 300 long under a width of 100 gives 3.
        float scaleFactor = this.scale / this.mode.width;
        float origX = this.labelRect.x + this.labelRect.width / 2f;
        // center is a packed point: its low 32 bits hold x as float bits, and its y is read with
        // FontUtils.getY.
        long center = Calculations.packRatioLong(this.labelRect.height, 2.0F, this.labelRect.y, origX);
        if (scaleFactor > 1 && !this.keepOrder) {
            // How far the path exceeds the width, as a share of endRect's extra width. Scale 300,
            // width 100 and endRect width 500 give 0.5.
            float scalePerc = (this.scale - this.mode.width) / (this.endRect.width - this.mode.width);
            float scaledStart = Calculations.interpolate(this.mode.x, this.endRect.x, scalePerc, this.mode.x);
            float dxFromCenter = Float.intBitsToFloat((int) center) - scaledStart;
            center = FontUtils.makePoint(dxFromCenter, FontUtils.getY(center));
            scaleFactor = 1;
        }
        // The label center as a fraction of the path: x 50 with factor 3 on a length of 300 gives
        // phase 0.5.
        float displayPhase = Float.intBitsToFloat((int) center) * scaleFactor / this.scale;
        // Near the end of the path the tangent is sampled backwards.
        int dir = displayPhase < 0.999f ? 1 : -1;
        long start = this.state.measure(path, displayPhase);
        float dirF = dir;
        // A second sample 0.001 further along, or back when dir is -1, gives a short chord that
        // stands in for the tangent.
        long end = this.state.measure(path, 0.001f * dirF + displayPhase);
        float dy = dir * (FontUtils.getY(start) - FontUtils.getY(end));
        float dx = dir * (Float.intBitsToFloat((int) start) - Float.intBitsToFloat((int) end));
        // The factor converts radians to degrees. atan alone covers only -90 to 90, so the next
        // test turns the angle round when the path runs toward smaller x.
        float angle = (float) (Math.atan(dy / dx) * 57.29577951308232);

        if (dir * (Float.intBitsToFloat((int) start) - Float.intBitsToFloat((int) end)) > 0)
            angle -= 180;
        // Built in order: move the label center to the origin, scale, shift vertically, move onto
        // the path point, then rotate about that point.
        Matrix2 cr = new Matrix2();
        float translateX = -(this.labelRect.x + this.labelRect.width / 2f);
        float translateY = -(this.mode.y + this.mode.height / 2f);
        cr.translate(translateX, translateY, 1);
        if (this.keepOrder) {
            cr.scale(scaleFactor, scaleFactor, 1);
            float offsetY = this.mode.height / 2f * scaleFactor;
            cr.translate(0, offsetY, 1);
            float dx2 = Float.intBitsToFloat((int) start);
            float dy2 = FontUtils.getY(start) - this.mode.height / 2f * scaleFactor;
            cr.translate(dx2, dy2, 1);
        } else {
            // Outside keepOrder the label is scaled by three quarters of scaleFactor and aligned
            // by mode.y or mode.bottom(), depending on useBaseline.
            float f2 = scaleFactor * 0.75f;
            cr.scale(f2, f2, 1);
            float offY = this.mode.y + this.mode.height / 2f;
            cr.translate(0, offY, 1);
            float dx2 = Float.intBitsToFloat((int) start);
            float dy2 = FontUtils.getY(start) - (useBaseline ? this.mode.y : this.mode.bottom());
            cr.translate(dx2, dy2, 1);
        }
        cr.rotateAround(angle, start);
        return cr.transformPoint(offset);
    }
}
