package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.BlobRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.core.graphics.runtime.lang.ArrayBox;
import app.wmf.math.ValueConverter;
import parser.handlers.TableParser;

public class BitmapRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        BlobRecord v = new BlobRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        v.action = br.readUInt32() & 4294967295L;
        v.flags = br.readUInt32() & 4294967295L;
        v.textSize = br.readUInt32();
        v.extraSize = br.readUInt32();
        long count = (v.textSize & 4294967295L) + (v.extraSize & 4294967295L) & 4294967295L;
        if ((count & 4294967295L) > 0L) {
            v.dataBytes = br.readBytes((int)count);
            v.text = CodePageEncoding.getUnicodeLittleEndian().decode(v.dataBytes, 0, (int)v.textSize);

            byte[] extraBytes = new byte[(int)v.extraSize];
            ValueConverter.copyArrayElements(ArrayBox.wrap(v.dataBytes), (int)v.textSize, ArrayBox.wrap(extraBytes), 0, (int)v.extraSize);
            v.extraBytes = extraBytes;
        }
        output[0] = v;
        return true;
    }
}
