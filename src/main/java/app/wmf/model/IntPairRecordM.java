package app.wmf.model;

public class IntPairRecordM extends BaseRecord {

    public int escape;
    public int byteCount;

    public IntPairRecordM(BaseRecord node) {
        super(node);
    }

    /**
     * A full copy: the header through BaseRecord plus escape and byteCount, unlike the node
     * constructor.
     */
    public IntPairRecordM(IntPairRecordM othyer) {
        super(othyer);
        this.escape = othyer.escape;
        this.byteCount = othyer.byteCount;
    }
}
