/*
 * A text node placed at an origin with a font measure and a pen color. Visiting first hands it to
 * visitTextLabel. When kind is nonzero, it then emits line shapes: one line near the baseline for
 * kinds 1 and 3, and two lines below the origin for kinds 2 and 4. The lines run from origin.x to
 * anchorX, or to origin.x plus the measured text width when anchorX is zero. Each line carries the
 * label's pen and its style matrix as the transform.
 */
package f.g.a.mc.draw;

import app.chart.Color2;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import drawing.brush.Matrix2;

public class TextLabel extends RenderNode implements GraphicItem {

    public FontMeasure context;
    public Color2 pen;
    public Color2 buffer;
    public FloatPoint origin;
    public String text;
    public float width = 0.0F;
    public boolean bordered = false;
    public boolean centered = false;
    /**
     * 0 adds no lines; 1 and 3 add one line, 2 and 4 add two, and any other value adds none.
     */
    public int kind = 0;
    /**
     * Zero means the lines end at the measured text width instead of at this x.
     */
    public float anchorX = 0.0F;

    public Matrix2 style;

    public TextLabel(FontMeasure fontInfo, Color2 color, FloatPoint point, float width, String text) {
        this.context = fontInfo;
        this.pen = color;
        this.buffer = new Color2();
        this.origin = point;
        this.text = text;
        this.width = width;
    }

    /**
     * Leaves width at 0 and bordered and centered false.
     */
    public TextLabel(FontMeasure fontInfo, Color2 color, FloatPoint point, String lpszText) {
        context = fontInfo;
        pen = color;
        buffer = new Color2();
        origin = point;
        text = lpszText;
    }

    public TextLabel(FontMeasure fontInfo, Color2 color, FloatPoint point, String lpszText, boolean bordered,
            boolean centered) {
        this.context = fontInfo;
        this.pen = color;
        this.buffer = new Color2();
        this.origin = point;
        this.text = lpszText;
        this.centered = centered;
        this.bordered = bordered;
    }

    /**
     * Leaves context, pen, origin and text null, so they must be set before visit, getSize or
     * getBaseY is used.
     */
    public TextLabel() {
    }

    public Vector2F measureText() throws Exception {
        return FontMeasure.measure(this.text, this.context);
    }

    public float getBaseY() {
        // The baseline lies the font's lineGap below the origin's y.
        return this.origin.y + this.context.lineGap;
    }

    @Override
    public void visit(final ElementVisitor queue) throws Exception {
        queue.visitTextLabel(this);
        if (this.kind == 0) {
            return;
        }
        float lineEnd = this.anchorX;
        if (lineEnd == 0.0f) {
            lineEnd = this.origin.x + this.getSize().x;
        }
        ShapeNode groupNode;
        switch (this.kind) {
        case 1:
        case 3: {
            // The page drawer underlines single-underlined text itself, so it skips kind 1 but
            // still gets kind 3.
            if (queue instanceof app.draw.PageDrawer && this.kind == 1) {
                return;
            }
            // A font size of 25.4 gives a thickness of 1, raised to 1.65 for fixed-pitch fonts;
            // the line sits half a thickness above the baseline.
            float thickness = this.context.getFont().getSize() / 25.4f;
            if (this.context.isFixedPitch()) {
                thickness = 1.65f * thickness;
            }
            final float halfThickness = thickness / 2.0f;
            (groupNode = ShapeNode.line(new FloatPoint(origin.x, getBaseY() - halfThickness),
                    new FloatPoint(lineEnd, getBaseY() - halfThickness))).stroke = new GraphicsState(pen);
            groupNode.transform = style;
            groupNode.stroke.fontSize = thickness;
            break;
        }
        case 2:
        case 4: {
            // Two lines of the given thickness, at origin.y + thickness and
            // origin.y + 2*thickness + max(thickness, 1). Size 30 gives a thickness of 2 and lines
            // at y+2 and y+6.
            final float thickness = this.context.getFont().getSize() / 15.0f;
            groupNode = ShapeNode.line(
                    new FloatPoint(origin.x, origin.y + thickness),
                    new FloatPoint(lineEnd, origin.y + thickness));
            // Both lines share this one GraphicsState.
            final GraphicsState stroke = new GraphicsState(pen);
            groupNode.stroke = stroke;
            groupNode.transform = style;
            stroke.fontSize = thickness;
            // The first line is visited here; the second is built next and visited after the
            // switch.
            groupNode.visit(queue);
            (groupNode = ShapeNode.line(
                    new FloatPoint(origin.x, origin.y + 2.0f * thickness + ((thickness > 1.0f) ? thickness : 1.0f)),
                    new FloatPoint(lineEnd, origin.y + 2.0f * thickness + ((thickness > 1.0f) ? thickness : 1.0f)))).transform = style;
            groupNode.stroke = stroke;
            stroke.fontSize = thickness;
            break;
        }
        // Unknown kinds return after the visitTextLabel call without drawing any line.
        default:
            return;
        }
        groupNode.visit(queue);
    }

    /**
     * Height is the font's line height at the label's size, so it does not depend on the text.
     */
    public Vector2F getSize() {
        String text = this.text;
        FontMeasure context = this.context;
        FontInfo metrics = context.metrics;
        float textHeight = metrics.lineHeight(context.size);
        // Width depends on the text and the size, while the height from lineHeight does not.
        float textWidth = context.metrics.measureWidth(text, context.size);
        return new Vector2F(textWidth, textHeight);
    }

    /**
     * As a GraphicItem, the label reports itself not visible and without a path, and returns style
     * as its transform.
     */
    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public Matrix2 getTransform() {
        return style;
    }

    @Override
    public ShapeNode getPath() {
        return null;
    }

}
