package app.wmf.model;

/**
 * The eight shorts of the WMF chord record (META_CHORD); all start at zero and only the header is copied.
 */
public class ExtFloodFillRecord extends BaseRecord {

    public short first;
    public short second;
    public short third;
    public short fourth;
    public short fifth;
    public short sixth;
    public short seventh;
    public short eighth;

    public ExtFloodFillRecord(BaseRecord node) {
        super(node);
    }
}
