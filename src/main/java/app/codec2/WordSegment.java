package app.codec2;

/**
 * Text that is drawn: a word, spaces or a CJK run.
 */
public final class WordSegment extends TextSegment {
    public WordSegment(InlineItem item, TextMeasurer font, String text, int kind) {
        super(item, font, text, kind);
    }

    @Override
    public final double getWidth() {
        return this.font.measureWidth(this.text);
    }

    @Override
    public final PathNode createRun(float x, float y) {
        return this.kind == 1 ? null : new TextRun2(this.font, this.item.getStyle().fill, FontUtils.packPoint(x, y), this.text);
    }
}
