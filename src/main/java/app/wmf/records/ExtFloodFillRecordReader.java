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
        rec.value1 = binaryReader.readInt();
        rec.value2 = binaryReader.readInt();
        rec.value3 = binaryReader.readInt();
        rec.value4 = binaryReader.readInt();
        rec.value5 = binaryReader.readInt();
        rec.value6 = binaryReader.readInt();
        rec.value7 = binaryReader.readInt();
        rec.value8 = binaryReader.readInt();
        ref[0] = rec;
        return true;
    }
}
