/*
 * Stores the next byteCount bytes, with byteCount read as unsigned 16-bit, as the payload of a
 * PayloadRecord that replaces record[0]. The bytes are not checked, and true is always returned.
 */
package wmf.escape;

import app.emf.records2.PayloadRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class TextFaceEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        PayloadRecord payloadRecord = new PayloadRecord(record[0]);
        payloadRecord.payload = reader.readBytes(payloadRecord.byteCount & 0xFFFF);
        record[0] = payloadRecord;
        return true;
    }
}
