package app.render.path;

import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.engine.core.internal.document.Task;
import app.graphics.BrushKind;
import app.graphics.Matrix2;
import app.graphics.Pen;

/**
 * Text node: a string in one font placed at origin within size, with optional transform, fill and
 * outline.
 */
public class Sheet extends Node implements ShapeSource {
    public String text;
    public FontMetrics metrics;
    public BrushKind fill;
    public Pen outline;
    public Color2 color;
    public float letterSpacing;
    public Matrix2 matrix;
    public FloatPoint origin = FloatPoint.empty.duplicate();
    public FloatSize size = FloatSize.empty.copy();
    /** Hyperlink of the run, or null. */
    public ShapeRef link;
    /** Heading level for tagged output (1 and 2 are headings, others body text). */
    public int headingLevel;
    /** Language of the run for tagged output, or null. */
    public String language;
    /** X position of each character when the run is placed per character, or null. */
    public float[] charOffsets;

    public Sheet() {
    }

    public Sheet(FontMetrics metrics, BrushKind fill, Pen outline, FloatPoint origin, String text, FloatSize size, float letterSpacing) {
        this.metrics = metrics;
        this.fill = fill;
        this.outline = outline;
        this.origin = origin;
        this.text = text;
        this.size = size;
        this.letterSpacing = letterSpacing;
    }

    public final void setPen(Pen pen) {
        this.outline = pen;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        visitor.visitHandle(this);
    }

    @Override
    public void acceptWithContext(ShapeVisitor visitor, Task state) {
        visitor.visitHandle(this);
    }

    public final RectangleF getBounds() {
        return new RectangleF(this.origin.duplicate(), this.size.copy());
    }

    @Override
    public final Matrix2 getTransform() {
        return this.matrix;
    }

    @Override
    public final PathGroup getParent() {
        return this.parent instanceof PathGroup ? (PathGroup) this.parent : null;
    }
}
