/*
 * Record built from an IntPairRecordM that adds one string label field.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class LabelRecord extends IntPairRecordM {
    public String label;

    public LabelRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
