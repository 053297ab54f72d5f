package app.chart2;

/**
 * One text segment TextCursor.readSegment cuts: its text (bidi controls left out), the text that
 * follows it as FormulaParser reads it (suffix), and the font metrics the segment was cut with.
 */
public final class RecordState {
    public final String text;
    public final String suffix;
    public final FontMetrics metrics;

    /** An empty segment: no text and nothing after it. */
    public RecordState(String text, FontMetrics metrics) {
        this(text, "", metrics);
    }

    public RecordState(String text, String suffix, FontMetrics metrics) {
        this.text = text;
        this.suffix = suffix;
        this.metrics = metrics;
    }
}
