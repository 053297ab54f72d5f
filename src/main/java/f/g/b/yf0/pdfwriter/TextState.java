package f.g.b.yf0.pdfwriter;

import app.draw.text.Color2;
import app.draw.text.FontMetrics;
import app.drawing3.FloatSize;
import app.graphics.BrushKind;
import app.graphics.SolidBrush;
import app.render.path.Sheet;

/**
 * What TextWriter needs of a text run to show one piece of its text: the font metrics, spacing,
 * the solid fill and outline colours (Empty when absent), the outline width and the size of the
 * piece shown at the given scale.
 */
public class TextState
{
    public final FontMetrics fontInfo;
    public final float characterSpacing;
    public final Color2 fillColor;
    public final Color2 strokeColor;
    public final float lineWidth;
    public final FloatSize textSize;

    public TextState(Sheet run, String text, float scale)
    {
        fontInfo = run.metrics;
        characterSpacing = run.letterSpacing;
        fillColor = colorOf(run.fill);
        strokeColor = run.outline == null ? Color2.Empty : colorOf(run.outline.brush);
        lineWidth = run.outline == null ? 0f : run.outline.width;
        textSize = new FloatSize(fontInfo.measureWidth(text) * scale, fontInfo.size * scale);
    }

    /** Text runs reach TextWriter only with solid brushes or none. */
    public static Color2 colorOf(BrushKind brush)
    {
        return brush == null ? Color2.Empty : new Color2((int) ((SolidBrush) brush).color.getArgb());
    }
}
