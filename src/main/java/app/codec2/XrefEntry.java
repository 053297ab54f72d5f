package app.codec2;

/** One entry of a PDF cross-reference table: type 0 is free, 1 in use; offset is the object's byte position. */
public final class XrefEntry {
    public int type;
    public int offset;
    public int generation;

    public XrefEntry(int type, int offset, int generation) {
        this.type = type;
        this.offset = offset;
        this.generation = generation;
    }
}
