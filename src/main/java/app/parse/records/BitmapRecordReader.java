/*
 * Reads four 32-bit values, then one buffer whose length is the sum of the third and fourth
 * values. The first ticksC bytes are decoded as little-endian UTF-16 text, and the next ticksD
 * bytes are copied into extraBytes.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.BlobRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import parser.handlers.TableParser;

public class BitmapRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        BlobRecord v = new BlobRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        v.ticksA = br.readUInt32() & 4294967295L;
        v.ticksB = br.readUInt32() & 4294967295L;
        v.ticksC = br.readUInt32();
        v.ticksD = br.readUInt32();
        // The sum is masked to 32 bits, so it wraps like an unsigned int. For example, ticksC 10
        // and ticksD 6 read 16 bytes, which give 5 characters of text and 6 extra bytes.
        long count = (v.ticksC & 4294967295L) + (v.ticksD & 4294967295L) & 4294967295L;
        if ((count & 4294967295L) > 0L) {
            v.dataBytes = br.readBytes((int)count);
            v.text = CodePageEncoding.getUnicodeLittleEndian().decode(v.dataBytes, 0, (int)v.ticksC);

            byte[] extraBytes = new byte[(int)v.ticksD];
            ValueConverter.copyArrayElements(SystemArray.wrap(v.dataBytes), (int)v.ticksC, SystemArray.wrap(extraBytes), 0, (int)v.ticksD);
            v.extraBytes = extraBytes;
        }
        output[0] = v;
        return true;
    }
}
