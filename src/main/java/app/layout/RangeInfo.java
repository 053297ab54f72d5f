package app.layout;

/**
 * A start and end position kept by a document; copied as is when the document is cloned.
 */
public final class RangeInfo {
    public int start;
    public int end;

    public RangeInfo(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
