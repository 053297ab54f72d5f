package app.wmf.records;

import app.image.header.BitmapObject;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ByteBlockRecord;

public class DibPatternBrushReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ByteBlockRecord rec = new ByteBlockRecord(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final BitmapObject header = new BitmapObject();
        header.type = binaryReader.readInt();
        header.width = binaryReader.readInt();
        header.height = binaryReader.readInt();
        header.widthBytes = binaryReader.readInt();
        header.bitsPerPixel = binaryReader.readByte();
        header.bits = binaryReader.readBytes(4);
        rec.value1 = header;
        rec.value2 = binaryReader.readBytes(18);
        rec.value3 = binaryReader.readBytes((header.width * 0 + 15 >> 4 << 1) * header.height);
        ref[0] = rec;
        return true;
    }
}
