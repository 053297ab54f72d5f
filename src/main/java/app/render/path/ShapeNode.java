/*
 * Image node holding raw bytes, an effect, an origin and a size. applyEffect chooses by the format
 * code ImageUtil reports: codes 1 and 2 yield a PNG copy, or after rendering may draw into the
 * visitor instead; 0 and 4 to 8 keep this node; 3 and any other code yield a copy without data or
 * effect. normalizeScale fits a picture into 16-bit coordinates.
 */
package app.render.path;

import app.chart2.ArrayUtil;
import app.pdf.content.PageContentBuilder;
import app.pdf.content.RenderOptions;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.hatch.HatchConstants;
import app.hatch.Margins;
import f.g.b.yf0.tiff.ImageUtil;
import app.graphics.Matrix2;
import app.engine.core.internal.document.Task;
import app.engine.core.internal.document.Tasks;
import app.wmf.math.ValueConverter;

public class ShapeNode extends Node implements Cloneable {
    public Margins effect;
    public String name;
    public byte[] data;
    public ShapeRef ref;
    public FloatPoint origin = FloatPoint.empty.duplicate();
    public FloatSize matrix = FloatSize.empty.copy();
    public HatchConstants mask = null;
    public int depth = 2;

    /**
     * Origin and size are written into this node's own FloatPoint and FloatSize through copyTo,
     * while data and effect are stored by reference.
     */
    public ShapeNode(FloatPoint origin, FloatSize matrix, byte[] data, Margins effect) {
        origin.copyTo(this.origin);
        matrix.copyTo(this.matrix);
        this.effect = effect;
        this.data = data;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visitText(this);
    }

    @Override
    public void acceptWithContext(ShapeVisitor visitor, Task state) {
        visitor.visitText(this);
    }

    public final RectangleF getBounds() {
        return new RectangleF(this.origin.duplicate(), this.matrix.copy());
    }

    // Scales the picture down when its coordinates leave the 16-bit range and compensates in its transform.
    public static void normalizeScale(PathNode shape) {
        double max;
        BoundsVisitor boundsVisit = new BoundsVisitor();
        boundsVisit.minValue = 0.0f;
        boundsVisit.maxValue = 0.0f;
        boundsVisit.initialized = false;
        shape.accept(boundsVisit);
        // With no visited coordinate the factor stays 1; otherwise a largest magnitude of 65532
        // gives 32766 / 65532 = 0.5, and anything below 32767 keeps 1.
        if (boundsVisit.initialized) {
            float firstMax = ValueConverter.maxFloat(ValueConverter.absFloat(boundsVisit.maxValue), ValueConverter.absFloat(boundsVisit.minValue));
            max = !(firstMax < 32767.0f) ? 32766.0f / firstMax : 1.0f;
        } else {
            max = 1.0f;
        }
        double k = max;
        if (k >= 1.0d) {
            return;
        }
        ScalingVisitor scaleVisit = new ScalingVisitor();
        scaleVisit.scaleStrokes = true;
        scaleVisit.scale = (float) k;
        shape.accept(scaleVisit);
        if (shape.transform == null) {
            shape.transform = new Matrix2();
        }
        // Scaling the transform by 1 / k undoes the coordinate shrink, so k = 0.5 gives 2; a
        // missing transform is created first.
        shape.transform.scaleWithOrder(1.0f / ((float) k), 1.0f / ((float) k), 0);
    }

    /**
     * Shallow clone whose data is replaced by ArrayUtil.emptyBytes() and whose effect is cleared;
     * all other fields are shared with the source.
     */
    public static ShapeNode detachedCopy(ShapeNode node) {
        try {
            ShapeNode copy = (ShapeNode) node.clone();
            copy.data = ArrayUtil.emptyBytes();
            copy.effect = null;
            return copy;
        } catch (CloneNotSupportedException error) {
            throw new IllegalStateException(error);
        }
    }

    /**
     * Returns null on any runtime failure, including a clone failure, because the
     * IllegalStateException thrown inside is caught by the outer handler.
     */
    public final ShapeNode convertedCopy() {
        try {
            ShapeNode copy;
            try {
                copy = (ShapeNode) clone();
            } catch (CloneNotSupportedException error) {
                throw new IllegalStateException(error);
            }
            copy.data = ImageUtil.renderToPng(this.data);
            return copy;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public final ShapeNode applyEffect(ShapeVisitor visitor, PageContentBuilder render, boolean normalize, boolean clone) {
        switch (ImageUtil.getFormat(this.data)) {
            case 1:
            case 2:
                // Content is rendered only when clone is false: buildContent returns the group and
                // fills output[0] with the generated picture, which normalize rescales.
                if (!clone) {
                    RenderOptions options = new RenderOptions();
                    GroupShape group;
                    try {
                        PathNode[] output = {null};
                        group = render.buildContent(this, options, output);
                        PathNode generated = output[0];
                        if (normalize) {
                            normalizeScale(generated);
                        }
                    } catch (RuntimeException e) {
                        // A rendering failure returns null rather than falling back to a copy.
                        return null;
                    }
                    // When rendering leaves options.enabled false, the group is drawn into the
                    // visitor with the no-op task and no node is returned; otherwise a PNG copy
                    // follows.
                    if (!options.enabled) {
                        group.acceptWithContext(visitor, Tasks.NO_OP_TASK);
                        return null;
                    }
                }
                return convertedCopy();
            case 0:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return this;
            case 3:
            default:
                return detachedCopy(this);
        }
    }
}
