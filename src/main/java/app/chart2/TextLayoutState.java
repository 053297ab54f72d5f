/*
 * Takes one snapshot of a text run and the FontSettings state when it is built. The layout
 * rectangle is kept as given, while pathLayout holds its top-left corner moved by the baseline
 * offset. Fill, stroke and shadow colors are copied into the record's own Color2 instances, and
 * the style flags and scaled size are read once into final fields.
 */
package app.chart2;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import app.encoding.TextBuilder;

public final class TextLayoutState {
    public final Color2 fillPaint = new Color2();
    public final Color2 strokePaint = new Color2();
    public final Color2 shadowPaint = new Color2();
    public RectangleF layout = new RectangleF();
    public FloatPoint pathLayout = new FloatPoint();
    public final String name;
    public final TextBuilder text;
    public final float size;
    public final boolean italic;
    public final boolean underline;
    public final boolean strike;
    public final boolean smallCaps;
    public final boolean kerning;
    public final boolean bold;
    public final boolean hidden;
    public final FontSettings config;

    public TextLayoutState(String text, RectangleF layout, FontSettings config) {
        this.text = new TextBuilder(text);
        layout.copyTo(this.layout);
        this.config = config;
        RectangleF temp = layout.copy();
        FloatPoint location = new FloatPoint(
                temp.getLocation().getX(),
                temp.getLocation().getY());
        // Shifts y by baselineOffset/100 of a line height. For example, baselineOffset 50 and
        // lineHeight 20 take y from 100 to 90.
        location.setY(location.getY() - (config.baselineOffset / 100F) * config.lineHeight());
        // Only pathLayout carries the baseline shift; layout keeps the unshifted rectangle.
        location.copyTo(pathLayout);
        config.getTransform().copyTo(fillPaint);
        config.currentParagraph().copyTo(strokePaint);
        config.shadowColor.copyTo(shadowPaint);
        name = config.fontName;
        italic = config.italic;
        underline = config.underlined;
        strike = config.strike;
        smallCaps = config.smallCaps;
        // kerning comes from hasSource and bold from hasDocument; neither is stored as a plain
        // flag in the settings.
        kerning = config.hasSource();
        bold = config.hasDocument();
        hidden = config.hidden;
        size = config.getScaledSize();
    }
}
