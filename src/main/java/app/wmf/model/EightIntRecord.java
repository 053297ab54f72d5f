package app.wmf.model;

/**
 * The eight shorts of the WMF arc record (META_ARC); all start at zero and only the header is copied.
 */
public class EightIntRecord extends BaseRecord {

    public short first;
    public short second;
    public short third;
    public short fourth;
    public short fifth;
    public short sixth;
    public short seventh;
    public short eighth;

    public EightIntRecord(BaseRecord node) {
        super(node);
    }
}
