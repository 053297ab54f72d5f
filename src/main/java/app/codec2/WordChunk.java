package app.codec2;

/**
 * A chunk of a word.
 */
public final class WordChunk extends SegmentChunk {
    @Override
    public final int getType() {
        return 0;
    }
}
