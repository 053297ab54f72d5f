/*
 * Writes a FontDirectory's checksum, then, if it passes a size check, length2, its table records
 * via CodecUtils.writePairArray and its raw bytes.
 */
package app.graphics.imaging.wmf.writers;

import app.office.util.CodecUtils;
import app.logging.DebugLog;
import app.io2.BinaryWriter;
import font.table.model.FontDirectory;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteBoundedRecord extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        FontDirectory fontc = (FontDirectory) record;
        writer.writeInt32((int) (fontc.checksum & 0xFFFFFFFFL));

        // The checksum is already written when this fails: checksum 20 with byteCount 16 returns
        // false after four bytes went out.
        if ((fontc.checksum & 0xFFFFFFFFL) > (fontc.byteCount & 0xFFFF)) {
            DebugLog.debug("ByteCount SHOULD be greater than or equal to the value of the Size field");
            return false;
        }

        writer.writeInt32((int) (fontc.length2 & 0xFFFFFFFFL));
        CodecUtils.writePairArray(writer, fontc.tableRecords);
        writer.writeBytes(fontc.bytes);
        return true;
    }
}
