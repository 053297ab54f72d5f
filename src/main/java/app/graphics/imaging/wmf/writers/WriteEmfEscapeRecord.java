/*
 * Writes an EmfRecord in one of two ways: a stored trailer is copied out raw through
 * writer.output, otherwise the record is checked and then serialized field by field. The byteCount
 * and currentRecordSize checks run before any byte is written, so a false return from them leaves
 * the output unchanged. The field path writes a three-int header, a 16-bit checksum, flags and the
 * two size ints, then two reserved ints and the data bytes.
 */
package app.graphics.imaging.wmf.writers;

import app.logging.DebugLog;
import app.io2.BinaryWriter;
import app.graphics.imaging.wmf.model.EmfRecord;
import app.graphics.core.metafile.records.EscapeRecord;

public class WriteEmfEscapeRecord extends RecordHandler {

    @Override
    public boolean execute(EscapeRecord record, BinaryWriter writer) {
        EmfRecord emfEscapeTable = (EmfRecord) record;

        // A present trailer wins over every check below, so even a byteCount of 0 returns true on
        // this path.
        if (emfEscapeTable.hasTrailer && emfEscapeTable.trailer != null) {
            writer.output.write(emfEscapeTable.trailer, 0, emfEscapeTable.trailer.length);
            return true;
        } else if ((emfEscapeTable.byteCount & 0xFFFF) < 34L) {
            int byteCount = emfEscapeTable.byteCount;
            DebugLog.log("Warning: Invalid ByteCount=0x{0:X8} for WmfEmfEscape.  This value MUST be 34 plus the value of the EnhancedMetafileDataSize field.", byteCount);
            return false;
        } else if ((emfEscapeTable.currentRecordSize & 0xFFFFFFFFL) > 8192L) {
            DebugLog.log("Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192", emfEscapeTable.currentRecordSize);
            return false;
        } else {
            // fixed header constants: 0x43464D57, 1, 0x10000
            writer.writeInt32((int) 1128680791L);
            writer.writeInt32((int) 1L);
            writer.writeInt32((int) 65536L);
            writer.writeInt16((short) (emfEscapeTable.checksum & 0xFFFF));
            writer.writeInt32((int) (emfEscapeTable.flags & 0xFFFFFFFFL));
            writer.writeInt32((int) (emfEscapeTable.remainingRecordSize & 0xFFFFFFFFL));
            writer.writeInt32((int) (emfEscapeTable.currentRecordSize & 0xFFFFFFFFL));
            long currentRecordSize = emfEscapeTable.currentRecordSize;
            // Oversized records are already rejected above, before the header and three size
            // fields are written.
            if ((currentRecordSize & 0xFFFFFFFFL) > 8192L) {
                DebugLog.log("Warning: Invalid CurrentRecordSize={0} for WmfEmfEscape.  This value MUST be less than or equal to 8192", currentRecordSize);

                return false;
            } else {
                writer.writeInt32((int) (emfEscapeTable.reserved1 & 0xFFFFFFFFL));
                writer.writeInt32((int) (emfEscapeTable.reserved2 & 0xFFFFFFFFL));
                writer.writeBytes(emfEscapeTable.enhancedMetafileData);
                return true;
            }
        }
    }
}
