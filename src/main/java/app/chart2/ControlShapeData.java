/*
 * Holds a control shape's identity, style, properties and fill frame, and draws it as a rectangle.
 * render checks the style's metrics and builds a flip-and-rotate matrix from the style's position.
 * It installs that matrix on the renderer, then draws the style's box with an effect list over
 * frame. The parent, text body and table all come from the context's owner.
 */
package app.chart2;
import app.graphics.Matrix2;
import app.drawing3.FloatPoint;

import app.collections2.KeyValuePair;
import app.collections2.IEnumerable;
import app.text.StyleGuid;
import app.wmf.math.ValueConverter;
import java.util.UUID;

public class ControlShapeData implements NamedElement2, ParentProvider {
    public final TextFrameProperties frame;
    public final SequenceWrapper context;
    public final Offset offset;
    public final LabeledText labeled;
    /**
     * Starts as a copy of StyleGuid.EMPTY, so getGuid returns a UUID rather than null unless the
     * field is later set to null.
     */
    public StyleGuid guid; // UUID
    public int mode;
    public String name;
    public PointStyle style;
    public byte[] guidBytes;
    public final StringPropertyMap properties;
    public boolean locked;

    public ControlShapeData(SequenceWrapper context) {
        guid = StyleGuid.EMPTY.copy();

        this.context = context;
        offset = new Offset();
        labeled = new LabeledText();
        frame = new PictureFillFormat(this);
        ((PictureFillFormat)frame).setAnchor(1);
        properties = new StringPropertyMap();

        locked = false;
    }

    @Override
    public final ParentProvider getParent() {
        return context;
    }

    @Override
    public final TextFrameProperties getEffects() {
        return frame;
    }

    @Override
    public final PointStyle getStyle() {
        return style;
    }

    @Override
    public final void setStyle(PointStyle value) {
        style = value;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final UUID getGuid() {
        if (guid == null)
            return null;
        // The high 64 bits are data1 (32 bits), then data2 (16) and data3 (16); the low 64 bits
        // are the eight data4 bytes in order, as the canonical text form lists them.
        return UUID.fromString(guid.toString());
    }

    @Override
    public final IEnumerable<KeyValuePair<String, String>> getDefinition() {
        // properties are exposed only in mode 0; any other mode gives null.
        if (mode == 0)
            return properties;
        return null;
    }

    public final void render(BaseRenderer va, Renderer options) {
        // Drawing is skipped when opacity, spacing, width or height is NaN.
        float opacity = style.getOpacity();
        if (ValueConverter.isFloatNaN(opacity))
            return;
        float spacing = style.getSpacing();
        if (ValueConverter.isFloatNaN(spacing))
            return;
        float width = style.getWidth();
        if (ValueConverter.isFloatNaN(width))
            return;
        float height = style.getHeight();
        if (ValueConverter.isFloatNaN(height))
            return;

        Matrix2 matrix = null;
        // Each -1 scale is paired with an offset of twice the position, which reflects about that
        // position. With positionY 10, x 3 becomes -3 + 20 = 17. styleIndex 1 flips the first axis
        // and alignment 1 the second.
        matrix = new Matrix2((style.getStyleIndex() == 1 ? -1f : 1f), 0f, 0f, (style.getAlignment() == 1 ? -1f : 1f), (style.getStyleIndex() == 1 ? style.getPositionY() * 2 : 0f), (style.getAlignment() == 1 ? style.getPositionX() * 2 : 0f));
        if (!ValueConverter.isFloatNaN(style.getRotation())) {
            // One flip reverses the turning direction, so the angle is negated when exactly one
            // flip applies. It is kept when both or neither apply. The pivot is (positionY,
            // positionX), and a NaN rotation is skipped.
            matrix.rotateAt(((style.getStyleIndex() == 1) ^ (style.getAlignment() == 1) ? -style.getRotation() : style.getRotation()), new FloatPoint(style.getPositionY(), style.getPositionX()), 0);
        }

        // The matrix is stored and applied before drawing so the rectangle is drawn in the
        // transformed space.
        va.currentMatrix = matrix;

        va.applyMatrix(matrix);

        RenderContext renderContext = new RenderContext(style, new Matrix2(), null, context.owner, options);

        // style must be a RotatedBox for the cast to succeed.
        va.drawRectangle(((RotatedBox)style).toBox().copy().copy(), null,
                new EffectList(renderContext, frame));
    }

    @Override
    public final StyleHost getTextBody4() {
        return context.owner;
    }

    @Override
    public final SlideDocument getTable() {
        return context.owner.getTable();
    }
}
