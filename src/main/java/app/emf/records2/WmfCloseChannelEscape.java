package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The CLOSE_CHANNEL escape; it carries no data.
 */
public class WmfCloseChannelEscape extends IntPairRecordM {
    public WmfCloseChannelEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
