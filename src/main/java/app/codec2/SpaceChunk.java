package app.codec2;

/**
 * A chunk of spaces.
 */
public final class SpaceChunk extends SegmentChunk {
    @Override
    public final int getType() {
        return 1;
    }
}
