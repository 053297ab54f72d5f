package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The ENDDOC escape; it carries no data.
 */
public class WmfEndDocEscape extends IntPairRecordM {
    public WmfEndDocEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
