/*
 * Copies the next byteCount bytes, with the count read as unsigned 16-bit, into an ExtraRecord's
 * extra array, which replaces wmfRecords[0]. Nothing is checked, and true is always returned.
 */
package wmf.escape;

import app.emf.records2.ExtraRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class FontSelectEscape extends EscapeHandler {
    @Override
    public boolean apply(IntPairRecordM[] wmfRecords, BinaryReader reader) {
        ExtraRecord extraRecord = new ExtraRecord(wmfRecords[0]);
        extraRecord.extra = reader.readBytes(extraRecord.byteCount & 0xffff);
        wmfRecords[0] = extraRecord;
        return true;
    }
}
