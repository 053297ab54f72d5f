package app.chart;

/**
 * The text effect of an element: whether its text is clipped to the box, the font it is drawn in
 * and the padding between the text and its background box.
 */
public class TextEffectSpec {
    public boolean enabled;
    public String fontName = "Arial";
    public int fontSize = 10;
    public int padding;
}
