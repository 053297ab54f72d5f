package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The GETSCALINGFACTOR escape; it carries no data.
 */
public class WmfGetScalingFactorEscape extends IntPairRecordM {
    public WmfGetScalingFactorEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
