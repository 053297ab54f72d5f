package app.graphics.brush;

import app.text.Callback;
import app.text.ValueProvider;

/**
 * A custom line cap: the outline drawn at a line end, as a fill path or a stroke path (one of the
 * two), with its base cap style, base inset and width scale.
 */
public class CompoundPath implements Callback, ValueProvider {
    public GraphicsPath fillPath;
    public GraphicsPath strokePath;
    /** base cap style */
    public int style;
    /** base inset */
    public float width;
    /** width scale */
    public float scale = 1.0F;
    /** stroke start cap */
    public int originX;
    /** stroke end cap */
    public int originY;
    /** stroke line join */
    public int kind;

    public CompoundPath() {
    }

    /** The paths are copied; a null path is left out. */
    public CompoundPath(GraphicsPath fillPath, GraphicsPath strokePath, int style, float width) {
        this.fillPath = fillPath != null ? (GraphicsPath) fillPath.deepClone() : null;
        this.strokePath = strokePath != null ? (GraphicsPath) strokePath.deepClone() : null;
        this.style = style;
        this.width = width;
    }

    public final void reset() {
        fillPath = null;
        strokePath = null;
        style = 0;
        width = 0.0F;
        scale = 1.0F;
        originX = 0;
        originY = 0;
        kind = 0;
    }

    /** The stroke start and end caps. */
    public void getOrigin(int[] startCap, int[] endCap) {
        startCap[0] = originX;
        endCap[0] = originY;
    }

    public boolean hasStrokePath() {
        return strokePath != null;
    }

    /** Copies every setting of src into dst; paths are cloned. */
    public static void copyState(CompoundPath src, CompoundPath dst) {
        dst.fillPath = src.fillPath != null ? (GraphicsPath) src.fillPath.deepClone() : null;
        dst.strokePath = src.strokePath != null ? (GraphicsPath) src.strokePath.deepClone() : null;
        dst.style = src.style;
        dst.width = src.width;
        dst.scale = src.scale;
        dst.originX = src.originX;
        dst.originY = src.originY;
        dst.kind = src.kind;
    }

    @Override
    public Object deepClone() {
        CompoundPath copy = new CompoundPath();
        copyState(this, copy);
        return copy;
    }

    @Override
    public void dispose() {
    }
}
