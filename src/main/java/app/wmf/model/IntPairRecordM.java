package app.wmf.model;

public class IntPairRecordM extends BaseRecord {

    public int first;
    public int second;

    public IntPairRecordM(BaseRecord node) {
        super(node);
    }

    /**
     * A full copy: the header through BaseRecord plus first and second, unlike the node
     * constructor.
     */
    public IntPairRecordM(IntPairRecordM othyer) {
        super(othyer);
        this.first = othyer.first;
        this.second = othyer.second;
    }
}
