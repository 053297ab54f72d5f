package app.codec2;

/**
 * The progress of a DrawString layout: the box, the lines placed so far and whether the text
 * overflowed the box height.
 */
public final class LayoutState {
    public long size;
    public FloatRect bounds;
    public ParagraphStyle format;
    public boolean overflowed;
    public LineStack lines;

    public LayoutState(long size, FloatRect bounds, ParagraphStyle format) {
        this.size = size;
        this.bounds = bounds;
        this.format = format;
        this.lines = new LineStack(bounds.y, FontUtils.getY(size));
    }
}
