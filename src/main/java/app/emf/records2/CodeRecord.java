/*
 * Record built from an IntPairRecordM that adds one integer code.
 */
package app.emf.records2;

import app.wmf.model.IntPairRecordM;

public class CodeRecord extends IntPairRecordM {
    public int code;

    public CodeRecord(IntPairRecordM intPairRecordM) {
        super(intPairRecordM);
    }
}
