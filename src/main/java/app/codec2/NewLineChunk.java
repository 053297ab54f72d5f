package app.codec2;

/**
 * A chunk of a line break.
 */
public final class NewLineChunk extends SegmentChunk {
    @Override
    public final int getType() {
        return 2;
    }
}
