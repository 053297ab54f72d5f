package app.chart;

import app.layout.model.Brush;
import app.layout.model.Font;
import app.layout.model.FontInfo;
import app.layout.model.IntPoint;
import app.layout.model.RenderFlags;
import app.layout.model.SolidBrush;
import app.layout.model.Vector2F;
import drawing.brush.Path2;
import f.g.a.mc.draw.PageStyle;

/**
 * One text-effect drawing: the text's paint and outline, an optional shadow, and the background box
 * laid out around the text and drawn under it.
 */
public class TextEffectSession {
    /** Whether the text is drawn with its shadow (set together with the shadow). */
    public boolean filled;
    /** A brush the text is painted with instead of its fill paint; null for the fill paint. */
    public Brush texture;
    /** The text drawn; empty draws the background box alone. */
    public String text = "";

    public FillBuilder textPaint;
    public Color2 outlineColor;
    public int outlineWidth;

    public Color2 shadowColor;
    public int shadowSize;
    public IntPoint shadowOffset;

    private Brush backgroundFill;
    private Color2 backgroundLine;
    private int backgroundLineWidth;
    private float boxWidth;
    private float boxHeight;

    public void init(FillBuilder textPaint, Color2 outlineColor, int outlineWidth) {
        this.textPaint = textPaint;
        this.outlineColor = outlineColor;
        this.outlineWidth = outlineWidth;
    }

    public void setShadow(Color2 color, int size, IntPoint offset) {
        this.shadowColor = color;
        this.shadowSize = size;
        this.shadowOffset = offset;
    }

    /**
     * Measures the text in the font at the size, plus the padding on each side, into width[0] and
     * height[0]. False when the box is empty.
     */
    public boolean layoutText(AbstractGraphicsContext canvas, FontInfo font, int clipFlags, int size, int padding,
            IntPoint offset, RenderFlags flags, float[] width, float[] height) {
        Font f = new Font(font.family, size);
        Vector2F extent = this.text.isEmpty() ? new Vector2F()
                : canvas.measureTextBounds(this.text, f, new Vector2F(Float.MAX_VALUE, Float.MAX_VALUE), flags);
        this.boxWidth = extent.x + 2 * padding;
        this.boxHeight = extent.y + 2 * padding;
        width[0] = this.boxWidth;
        height[0] = this.boxHeight;
        return this.boxWidth > 0.0F && this.boxHeight > 0.0F;
    }

    /** The background box: its fill and its outline. */
    public void fillShape(Brush fill, Color2 line, int lineWidth) {
        this.backgroundFill = fill;
        this.backgroundLine = line;
        this.backgroundLineWidth = lineWidth;
    }

    /** Draws the shadow, the background box and then the text at the offset plus the padding. */
    public void finish(AbstractGraphicsContext canvas, FontInfo font, int clipFlags, int size, int padding,
            IntPoint offset, RenderFlags flags) throws Exception {
        float x = offset._pointX;
        float y = offset._pointY;
        if (this.filled && this.shadowColor != null) {
            IntPoint shift = this.shadowOffset != null ? this.shadowOffset : new IntPoint();
            canvas.drawShapeFromPath(null, new SolidBrush(this.shadowColor),
                    box(x + shift._pointX, y + shift._pointY, this.boxWidth + this.shadowSize, this.boxHeight + this.shadowSize));
        }
        if (this.backgroundFill != null || this.backgroundLine != null) {
            PageStyle stroke = this.backgroundLine == null ? null : new PageStyle(this.backgroundLine, this.backgroundLineWidth);
            canvas.drawShapeFromPath(stroke, this.backgroundFill, box(x, y, this.boxWidth, this.boxHeight));
        }
        if (!this.text.isEmpty()) {
            Font f = new Font(font.family, size);
            Brush brush = this.texture;
            if (brush == null && this.textPaint != null) {
                brush = this.textPaint.createFill(box(x, y, this.boxWidth, this.boxHeight), false, 1.0F);
            }
            if (brush == null) {
                brush = new SolidBrush(this.outlineColor != null ? this.outlineColor : Color2.black());
            }
            canvas.drawString(this.text, f, brush, x + padding, y + padding, flags);
        }
    }

    private static Path2 box(float x, float y, float width, float height) {
        Path2 path = new Path2();
        path.moveTo(x, y);
        path.lineTo(x + width, y);
        path.lineTo(x + width, y + height);
        path.lineTo(x, y + height);
        path.close();
        return path;
    }
}
