/*
 * Decodes a DataBlockRecord body: three unsigned 32-bit fields, then a payload. The first endTime
 * bytes of the payload are decoded as an ASCII label, and the next duration bytes are copied into
 * trailer.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.DataBlockRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class ChunkedBlobReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        DataBlockRecord block = new DataBlockRecord(header);
        BinaryReader reader = new BinaryReader(stream);

        block.startTime = reader.readUInt32();
        block.endTime = reader.readUInt32();
        block.duration = reader.readUInt32();

        // The values are added as longs so the sum cannot wrap, and the cap keeps the later int
        // casts non-negative. Example: endTime 5 and duration 3 read 8 bytes; bytes 0-4 become the
        // label and bytes 5-7 become the trailer.
        long buffLength = (block.endTime & 0xffffffffL) + (block.duration & 0xffffffffL);
        if (buffLength > Integer.MAX_VALUE)
            throw new InvalidDataException();
        if (buffLength > 0) {
            block.payload = reader.readBytes((int) buffLength);
            // A short read, or a null result, fails here before any decoding.
            if (block.payload == null || block.payload.length != buffLength)
                throw new InvalidDataException();
            block.label = CodePageEncoding.getAscii().decode(block.payload, 0, (int) block.endTime);
            byte[] dst = new byte[(int) block.duration];
            ValueConverter.copyArrayElements(SystemArray.wrap(block.payload),(int) block.endTime, SystemArray.wrap(dst), 0, (int) block.duration);
            block.trailer = dst;
        }

        headerHolder[0] = block;

        return true;
    }
}
