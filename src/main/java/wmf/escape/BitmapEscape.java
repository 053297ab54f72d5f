/*
 * Parses a bitmap escape. It reads a 32-bit length, works out where the raw bitmap bytes begin and
 * how many there are, skips the gap before them, and stores the bytes in a LengthRecord that
 * replaces record[0].
 */
package wmf.escape;

import app.emf.records2.LengthRecord;
import app.io2.BinaryReader;
import app.logging.DebugLog;
import app.wmf.model.IntPairRecordM;

public class BitmapEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        LengthRecord lengthRecord = new LengthRecord(record[0]);
        lengthRecord.length = reader.readInt32();
        long start = reader.stream.position() - 12;
        long dataStart = start + (lengthRecord.length & 0xFFFF);
        long unusedLength = dataStart - reader.stream.position();
        // The size is stamp doubled, kept to 32 bits, minus the data offset. For example, start
        // 100, length 20 and stamp 30 give dataStart 120 and 60 + 100 - 120 = 40 bytes. A negative
        // or oversized result returns false and leaves record[0] unchanged.
        long dataLength = (((lengthRecord.stamp & 0xFFFFFFFFL) * 2L) & 0xFFFFFFFFL) + start - dataStart;
        if (unusedLength < 0 || dataLength < 0 || dataLength > Integer.MAX_VALUE) {
            DebugLog.debug("Warning: Invalid Length for WmfBitmapEscape record.");
            return false;
        }
        // Skip Unused Fields
        reader.readBytes((int) unusedLength);
        // Raw Bitmap Data
        lengthRecord.bytes =
                reader.readBytes((int) dataLength);

        record[0] = lengthRecord;
        return true;
    }
}
