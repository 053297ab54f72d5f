/*
 * Writes a comment-data record: header pair, three 32-bit identifier fields, the comment text as
 * UTF-16 little-endian bytes, and then the raw data bytes.
 */
package app.net.codec;

import app.encoding.CodePageEncoding;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.CommentDataRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.codec.RecordWriter;

public class PetEncoder extends RecordWriter {

    @Override
    public boolean write(RecordHeader recordHeader, BinaryWriter outputStream) {

        // Basic properties for an emf record.
        RecordWriter.writePair(recordHeader, outputStream);

        CommentDataRecord record = (CommentDataRecord)recordHeader;

        // Only the low 16 bits of the flags reach the 32-bit field; a value of 0x12345 is written
        // as 0x2345.
        outputStream.writeInt32((int) (long) (record.flags & 0xffff));
        outputStream.writeInt32((int)(record.commentIdentifier &  0xffffffffL));
        outputStream.writeInt32((int)(record.publicCommentIdentifier & 0xffffffffL));

        CodePageEncoding utf16 = CodePageEncoding.getUnicodeLittleEndian();
        byte[] comment = utf16.encodeString(record.text);

        outputStream.writeBytes( comment);

        outputStream.writeBytes(record.data);

        return true;
    }

}
