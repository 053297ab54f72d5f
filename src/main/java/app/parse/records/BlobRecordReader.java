/*
 * Decodes a DataObject body: three unsigned 32-bit fields, then a payload. The first dataOffset
 * bytes of the payload are decoded as a UTF-16LE name, and the next flags bytes are copied into
 * extra.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.DataObject;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class BlobRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        DataObject dataObj = new DataObject(header);
        BinaryReader reader = new BinaryReader(stream);

        dataObj.dataSize = reader.readUInt32();
        dataObj.dataOffset = reader.readUInt32();
        dataObj.flags = reader.readUInt32();

        // The two values are summed as longs, so two large unsigned values cannot wrap. A total
        // above Integer.MAX_VALUE is rejected because readBytes takes an int. Example: dataOffset
        // 6 and flags 4 read 10 bytes; bytes 0-5 decode to three characters and bytes 6-9 become
        // extra.
        long buffLength = (dataObj.dataOffset & 0xffffffffL) + (dataObj.flags & 0xffffffffL);
        if (buffLength > Integer.MAX_VALUE)
            throw new InvalidDataException();
        // When both values are zero, nothing more is read and payload, name and extra are not
        // assigned.
        if (buffLength > 0) {
            dataObj.payload = reader.readBytes((int) buffLength);
            if (dataObj.payload == null || dataObj.payload.length != buffLength)
                throw new InvalidDataException();
            dataObj.name = CodePageEncoding.getUnicodeLittleEndian().decode(dataObj.payload, 0, (int) dataObj.dataOffset);
            byte[] dst = new byte[(int) dataObj.flags];
            ValueConverter.copyArrayElements(SystemArray.wrap(dataObj.payload),(int) dataObj.dataOffset, SystemArray.wrap(dst), 0, (int) dataObj.flags);
            dataObj.extra = dst;
        }

        headerHolder[0] = dataObj;

        return true;
    }
}
