package app.codec2;

/**
 * A line break: it ends the line and takes no width.
 */
public final class LineBreakSegment extends TextSegment {
    public LineBreakSegment(InlineItem item, TextMeasurer font, int kind) {
        super(item, font, "", kind);
    }

    @Override
    public final double getWidth() {
        return 0;
    }

    @Override
    public final PathNode createRun(float x, float y) {
        return null;
    }
}
