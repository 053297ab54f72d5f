/*
 * Fills an ExtFloodFillRecord with eight signed 16-bit values read in order, sixteen bytes in all,
 * and puts it back in ref[0].
 */
package app.wmf.records;

import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ExtFloodFillRecord;

public class ExtFloodFillRecordReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ExtFloodFillRecord rec = new ExtFloodFillRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        rec.first = binaryReader.readInt16();
        rec.second = binaryReader.readInt16();
        rec.third = binaryReader.readInt16();
        rec.fourth = binaryReader.readInt16();
        rec.fifth = binaryReader.readInt16();
        rec.sixth = binaryReader.readInt16();
        rec.seventh = binaryReader.readInt16();
        rec.eighth = binaryReader.readInt16();
        // No value is checked, so any bytes are accepted and the method reports success.
        ref[0] = rec;
        return true;
    }
}
