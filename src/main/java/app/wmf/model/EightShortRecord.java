package app.wmf.model;

/**
 * The eight shorts of the WMF pie record (META_PIE); all start at zero and only the header is copied.
 */
public class EightShortRecord extends BaseRecord {

    public short first;
    public short second;
    public short third;
    public short fourth;
    public short fifth;
    public short sixth;
    public short seventh;
    public short eighth;

    public EightShortRecord(BaseRecord node) {
        super(node);
    }
}
