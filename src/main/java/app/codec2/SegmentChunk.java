package app.codec2;

import java.util.ArrayList;

/**
 * A chunk made of consecutive segments of the same kind.
 */
public abstract class SegmentChunk extends Chunk {
    public ArrayList<Segment> segments = new ArrayList<>();

    public final void addSegment(Segment segment) {
        this.segments.add(segment);
    }

    @Override
    public final double getWidth() {
        double width = 0;
        for (Segment segment : this.segments) {
            width += segment.getWidth();
        }
        return width;
    }
}
