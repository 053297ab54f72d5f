package app.layout;

/**
 * One entry to be written in order: a run from start to end of the owning list, the offset it
 * belongs to, and the object (run properties or line attributes) it carries.
 */
public final class SortEntry {
    public int start;
    public int end;
    public int offset;
    public Object value;

    public SortEntry(int start, int end, int offset, Object value) {
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.value = value;
    }
}
