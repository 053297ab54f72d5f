/*
 * Builds a two-segment outline from (-width3/2, -height) through the origin to (width3/2, -height)
 * and stores it in CompoundPath's fill or stroke path. With rounded set the outline is closed,
 * with an extra line to (0, -height + offset) when offset is non-zero, and becomes fillPath;
 * otherwise it stays open as strokePath. Changing width3 or height recomputes width through
 * updateAspect before the path is rebuilt.
 */
package app.graphics.brush;

import app.text.Callback;
import app.text.ValueProvider;

public class RectangleShape extends CompoundPath implements Callback, ValueProvider {
    public boolean rounded;
    public float       offset;
    public float      width3;
    public float      height;

    /**
     * For width3 4, height 2 and rounded true, width becomes 0.5 and fillPath runs (-2,-2), (0,0),
     * (2,-2) and closes.
     */
    public RectangleShape(float width3, float height, boolean rounded) {
        this.reset();
        this.style = 3;
        this.width = 1.0F;
        this.scale = 1.0F;
        this.rounded = true;
        this.offset = 0.0F;
        this.width3 = 0.0F;
        this.height = 0.0F;
        this.width3 = width3;
        this.height = height;
        this.rounded = rounded;
        this.updateAspect();
        this.buildPath();
    }

    public final void buildPath() {
        GraphicsPath outlinePath;
        float height;
        if (this.rounded) {
            float width3 = this.width3 * 0.5F;
            height = this.height;
            float offset0 = this.offset;
            outlinePath = new GraphicsPath(0);
            outlinePath.addLine(-width3, -height, 0.0F, 0.0F);
            outlinePath.addLine(0.0F, 0.0F, width3, -height);
            if (offset0 != 0.0F) {
                outlinePath.addLine(width3, -height, 0.0F, -height + offset0);
            }

            outlinePath.closeLastFigure();
            this.fillPath = outlinePath;
        } else {
            float width3 = this.width3 * 0.5F;
            height = this.height;
            outlinePath = new GraphicsPath(0);
            outlinePath.addLine(-width3, -height, 0.0F, 0.0F);
            outlinePath.addLine(0.0F, 0.0F, width3, -height);
            this.strokePath = outlinePath;
        }

    }

    /**
     * Copies CompoundPath state from dst, then for a RectangleShape takes each differing dimension
     * with a rebuild, and its offset through setOffset.
     */
    public RectangleShape(CompoundPath dst) {
        CompoundPath.copyState(dst, this);
        if (dst instanceof RectangleShape) {
            RectangleShape r = (RectangleShape)dst;
            this.rounded = r.rounded;
            float width;
            float height;
            if (r.width3 != this.width3) {
                width = r.width3;
                this.width3 = width;
                this.updateAspect();
                this.buildPath();
            }

            if (r.height != this.height) {
                height = r.height;
                this.height = height;
                this.updateAspect();
                this.buildPath();
            }

            this.rounded = r.rounded;
            this.setOffset(r.offset);
        }
    }

    @Override
    public Object deepClone() {
        // Builds a fresh shape from the dimensions, then copies CompoundPath state and the offset
        // onto it.
        RectangleShape dst = new RectangleShape(this.width3, this.height, this.rounded);
        CompoundPath.copyState(this, dst);
        dst.offset = this.offset;
        return dst;
    }

    /**
     * An equal value skips the rebuild.
     */
    public void setOffset(float value) {
        if (value != this.offset) {
            this.offset = value;
            this.buildPath();
        }

    }

    public final void updateAspect() {
        // Float division: height 2 over width3 4 gives 0.5, and width3 0 yields an infinite or NaN
        // value rather than an exception.
        this.width = this.height / this.width3;
    }
}
