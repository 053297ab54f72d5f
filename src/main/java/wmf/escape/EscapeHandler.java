package wmf.escape;

import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

/**
 * Implementations replace record[0] with a typed record; false means the payload was rejected.
 */
public abstract class EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    public abstract boolean apply(IntPairRecordM[] record, BinaryReader reader);
}
