package ppt.records;

/** The table styles record (type 1064), kept as its raw bytes. */
public class TableStylesAtom extends RawBytesAtom {
    public TableStylesAtom() {
        super(1064);
    }
}
