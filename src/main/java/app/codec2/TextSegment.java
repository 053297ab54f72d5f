package app.codec2;

/**
 * A segment cut from an inline item: its text, font and kind.
 */
public abstract class TextSegment extends Segment {
    public InlineItem item;
    public TextMeasurer font;
    public String text;
    public int kind;

    public TextSegment(InlineItem item, TextMeasurer font, String text, int kind) {
        this.item = item;
        this.font = font;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final int getKind() {
        return this.kind;
    }
}
