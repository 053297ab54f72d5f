package app.emf.records2;

import app.wmf.model.IntPairRecordM;

/**
 * The GETEXTENDEDTEXTMETRICS escape; it carries no data.
 */
public class WmfGetExtendedTextMetricsEscape extends IntPairRecordM {
    public WmfGetExtendedTextMetricsEscape(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
