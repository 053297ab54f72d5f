/*
 * Decodes a CommentBytesRecord body: three unsigned 32-bit fields, then dataSize bytes decoded as
 * a UTF-16LE name, then identifier bytes kept as data.
 */
package app.parse.records;

import app.encoding.CodePageEncoding;
import app.geometry.model.CommentBytesRecord;
import app.geometry.model.RecordHeader;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import com.aspose.slides.exceptions.InvalidDataException;
import parser.handlers.TableParser;

public class TextRecordReader2 extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headerHolder, ByteStream stream) {
        RecordHeader header = headerHolder[0];
        CommentBytesRecord bytesRecord = new CommentBytesRecord(header);
        BinaryReader reader = new BinaryReader(stream);

        // All four bytes are consumed, but only the low 16 bits are kept, so 0x00020005 gives 5.
        bytesRecord.value = (int) (reader.readUInt32() & 0xffffL);
        bytesRecord.dataSize = reader.readUInt32();
        bytesRecord.identifier = reader.readUInt32();
        // Both lengths are checked before either read, because the int casts below would turn
        // larger values negative.
        if ((bytesRecord.dataSize & 0xffffffffL) > Integer.MAX_VALUE
                || (bytesRecord.identifier & 0xffffffffL) > Integer.MAX_VALUE)
            throw new InvalidDataException();
        byte[] nameBuff = reader.readBytes((int) bytesRecord.dataSize);
        bytesRecord.name = CodePageEncoding.getUnicodeLittleEndian().decodeToString(nameBuff);

        bytesRecord.data = reader.readBytes((int) bytesRecord.identifier);
        headerHolder[0] = bytesRecord;
        return true;
    }
}
