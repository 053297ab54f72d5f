/*
 * Decodes an ArrayRecord body: a rectangle of four unsigned 16-bit values, an unsigned 32-bit
 * count in stamp, that many entries, and then stamp raw bytes kept as tail.
 */
package app.parse.records;

import app.chart2.ArrayUtil;
import app.geometry.model.ArrayRecord;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class PayloadRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = headerHolder[0];
        ArrayRecord array = new ArrayRecord(header);
        Rectangle rect = new Rectangle();
        rect.left = reader.readUInt16();
        rect.top = reader.readUInt16();
        rect.right = reader.readUInt16();
        rect.bottom = reader.readUInt16();
        array.info = rect;
        array.stamp = reader.readUInt32();
        // Values above Integer.MAX_VALUE are rejected because stamp is later cast to int for
        // readBytes and for the length check.
        if ((array.stamp & 0xffffffffL) > Integer.MAX_VALUE)
            throw new InvalidDataException();
        array.entries = ArrayUtil.readEntryArray(array.stamp, reader);

        // The byte block follows the entry array and has the same length as the entry count. For
        // example, stamp 3 reads three entries and then exactly 3 bytes, and a short read fails
        // the check below.
        byte[] buff = reader.readBytes((int) array.stamp);
        if (buff == null || buff.length != (int) array.stamp)
            throw new InvalidDataException();
        byte[] dst = new byte[buff.length];
        ValueConverter.copyArrayElements(SystemArray.wrap(buff), 0, SystemArray.wrap(dst), 0, buff.length);
        array.tail = dst;
        headerHolder[0] = array;
        return true;
    }
}
