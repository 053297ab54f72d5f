package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The GET_DEVICEUNITS escape; it carries no data.
 */
public class WmfGetDeviceUnitsEscape extends IntPairRecordM {
    public WmfGetDeviceUnitsEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
