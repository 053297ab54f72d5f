package app.chart;

/** A drawing object's rich-text font runs (a pair of run lists) and its text options. */
public class RichTextHolder {
    public DrawingObject owner;
    public FontPair fonts;
    public Object options;

    public RichTextHolder(DrawingObject owner) {
        this.owner = owner;
    }
}
