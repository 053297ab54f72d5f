package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The GETPRINTINGOFFSET escape; it carries no data.
 */
public class WmfGetPrintingOffsetEscape extends IntPairRecordM {
    public WmfGetPrintingOffsetEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
