/*
 * Reads an eight-byte timestamp, a 32-bit flags value, and then as many pixel bytes as
 * flagsValue's low 16 bits give. For example, 0x00010008 reads 8 bytes. byteCount is never
 * consulted.
 */
package wmf.escape;

import app.emf.records2.PixelRecord;
import app.io2.BinaryReader;
import app.wmf.model.IntPairRecordM;

public class TextExtentEscape extends EscapeHandler {
    /**
     * Handles the escape record according to the derived handler protocol
     */
    @Override
    public boolean apply(IntPairRecordM[] record, BinaryReader reader) {
        PixelRecord pixelRecord = new PixelRecord(record[0]);

        pixelRecord.timestamp = reader.readInt64();
        pixelRecord.flagsValue = reader.readInt32();
        pixelRecord.pixels = reader.readBytes(pixelRecord.flagsValue & 0xFFFF);
        record[0] = pixelRecord;
        return true;
    }
}
