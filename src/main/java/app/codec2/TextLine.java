package app.codec2;

/**
 * A line of chunks; spaces at its end do not count in its width.
 */
public final class TextLine extends Line {
    public ListView<Chunk> chunks;

    public TextLine(ListView<Chunk> chunks) {
        this.chunks = chunks;
    }

    @Override
    public final double getWidth() {
        int end = this.chunks.size();
        while (end > 0 && this.chunks.get(end - 1).getType() != 0) {
            end--;
        }
        double width = 0;
        for (int i = 0; i < end; i++) {
            width += this.chunks.get(i).getWidth();
        }
        return width;
    }

    /** The largest ascent, descent and line height of the fonts on the line. */
    @Override
    public final LineMetrics getMetrics() {
        double ascent = 0, descent = 0, height = 0;
        for (int i = 0; i < this.chunks.size(); i++) {
            Chunk chunk = this.chunks.get(i);
            if (!(chunk instanceof SegmentChunk)) {
                continue;
            }
            for (Segment segment : ((SegmentChunk) chunk).segments) {
                TextMeasurer font = ((TextSegment) segment).font;
                ascent = Math.max(ascent, font.getAscent());
                descent = Math.max(descent, font.getDescent());
                height = Math.max(height, font.getLineHeight());
            }
        }
        return new LineMetrics(ascent, descent, Math.max(height, ascent + descent));
    }

    @Override
    public final PathNode getDrawable() {
        Brush group = new Brush();
        double x = this.x;
        for (int i = 0; i < this.chunks.size(); i++) {
            Chunk chunk = this.chunks.get(i);
            if (!(chunk instanceof SegmentChunk)) {
                continue;
            }
            for (Segment segment : ((SegmentChunk) chunk).segments) {
                PathNode run = segment.createRun((float) x, (float) this.y);
                if (run != null) {
                    group.add(run);
                }
                x += segment.getWidth();
            }
        }
        return group;
    }
}
