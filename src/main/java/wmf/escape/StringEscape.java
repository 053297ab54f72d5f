package wmf.escape;

import app.emf.records2.DataRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class StringEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        // record[0] serves as the out slot; the typed record replaces it.
        DataRecord dataRecord = new DataRecord(record[0]);
        // Count is read as unsigned 16-bit, so up to 65535 bytes.
        dataRecord.data = reader.readBytes(dataRecord.byteCount & 0xFFFF);
        record[0] = dataRecord;
        return true;
    }
}
