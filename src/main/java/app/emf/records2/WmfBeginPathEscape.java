package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The BEGIN_PATH escape; it carries no data.
 */
public class WmfBeginPathEscape extends IntPairRecordM {
    public WmfBeginPathEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
