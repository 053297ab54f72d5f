/*
 * Parses a sized escape record into a FontDirectory. A Size value is read into checksum and
 * checked against the record's byte count and the fixed-field size; then two further values and
 * the remaining variable bytes are read in order. Either failed check returns false and leaves
 * records[0] unchanged, with the Size bytes already consumed.
 */
package f.g.b.yf0.escape;

import app.io2.BinaryReader;
import app.logging.DebugLog;
import font.table.model.FontDirectory;
import app.graphics.core.metafile.records.EscapeRecord;
import app.office.util.CodecUtils;

public class TextOutEscapeHandler extends WmfEscapeHandler {
    public TextOutEscapeHandler() {
    }

    @Override
    public boolean handle(EscapeRecord[] records, BinaryReader reader) {
        FontDirectory record = new FontDirectory(records[0]);

        record.checksum = reader.readUInt32();

        // both values are compared unsigned
        if ((record.checksum & 0xFFFFFFFFL) > (record.byteCount & 0xffff)) {
            DebugLog.debug("ByteCount SHOULD be greater than or equal to the value of the Size field");
            return false;
        }

        // The fixed part totals 32 bytes, so a Size of 31 is rejected here, while 32 passes.
        if ((record.checksum & 0xFFFFFFFFL) < 4 + 4 + 24) {
            DebugLog.debug("Size field MUST be greater than or equal to the size of the fixed fields");
            return false;
        }

        record.length2 = reader.readUInt32();

        record.tableRecords = CodecUtils.readPairArray(3L, reader);

        // The remaining length is Size minus the 32 fixed bytes: a Size of 40 reads 8 bytes, and a
        // Size of exactly 32 requests none.
        record.bytes = reader.readBytes((int) ((record.checksum - 4 - 4 - 24) & 0xFFFF_FFFF));

        records[0] = record;

        return true;
    }
}
