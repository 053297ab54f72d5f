/*
 * Serializes the metafile header record. After the common header it writes the bounds, the frame
 * and the fixed counters. It then picks how many optional trailing groups to add from where the
 * header ends, places the description at its offset, and pads to the declared record size. It
 * returns false on any runtime exception, and also when the output ran past the declared size.
 */
package app.net.codec;

import com.aspose.slides.exceptions.InvalidDataException;

import app.text.StringUtils;
import app.codec.RecordWriter;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.EmfHeaderRecord;
import app.graphics.core.metafile.records.ExtendedStateRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.graphics.core.metafile.records.StateRecord;
import app.encoding.CodePageEncoding;

public class FontRecordWriter extends RecordWriter {

    // Writes the metafile header record; the optional trailing fields depend on the header size.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        // posBefore is the record's first byte; the description seek and the final padding are
        // both measured from it.
        long posBefore = writer.getBaseStream().position();
        writePair(header, writer);
        try {
            // A size below 88 writes only the common header, and the call still returns true.
            if (header.size < 88) return true;
            long hdrSize = header.size & 0xFFFFFFFFL;
            EmfHeaderRecord eh = (EmfHeaderRecord) header;
            writer.writeInt32(eh.header.bounds.left);
            writer.writeInt32(eh.header.bounds.top);
            writer.writeInt32(eh.header.bounds.right);
            writer.writeInt32(eh.header.bounds.bottom);
            writer.writeInt32(eh.header.frame.left);
            writer.writeInt32(eh.header.frame.top);
            writer.writeInt32(eh.header.frame.right);
            writer.writeInt32(eh.header.frame.bottom);
            writer.writeInt32(eh.header.recordSignature);
            writer.writeInt32((int) (eh.header.version & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.bytes & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.recordCount & 0xFFFFFFFFL));
            writer.writeInt16((short) (eh.header.handleCount & 0xFFFF));
            writer.writeInt16((short) (eh.header.reserved & 0xFFFF));
            writer.writeInt32((int) (eh.header.descriptionLength & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.descriptionOffset & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.palEntryCount & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.deviceSize.x & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.deviceSize.y & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.millimeterSize.x & 0xFFFFFFFFL));
            writer.writeInt32((int) (eh.header.millimeterSize.y & 0xFFFFFFFFL));

            // the header ends at the description offset when that offset is valid
            long end = (((eh.header.descriptionOffset & 0xFFFFFFFFL) >= 88)
                    && ((eh.header.descriptionOffset & 0xFFFFFFFFL) + ((eh.header.descriptionLength & 0xFFFFFFFFL) * 2 & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    <= header.size ? eh.header.descriptionOffset : hdrSize) & 0xFFFFFFFFL;
            // For example, an offset of 108 with length 10 needs 108 + 20 = 128 to fit in the
            // size, so end is 108 and both groups are written. An offset of 0 falls back to the
            // record size. An end of 100 adds three values, and 108 or more adds two more.
            if (end >= 100) {
                StateRecord es = (StateRecord) eh;
                writer.writeInt32((int) (es.stream.first & 0xFFFFFFFFL));
                writer.writeInt32((int) (es.stream.second & 0xFFFFFFFFL));
                writer.writeInt32((int) (es.stream.third & 0xFFFFFFFFL));
                if (end >= 108) {
                    ExtendedStateRecord ex = (ExtendedStateRecord) es;
                    writer.writeInt32((int) (ex.extra.first & 0xFFFFFFFFL));
                    writer.writeInt32((int) (ex.extra.second & 0xFFFFFFFFL));
                }
            }
            if ((eh.header.descriptionOffset & 0xFFFFFFFFL) > 0
                    && !StringUtils.isNullOrEmpty(eh.description)) {
                // The writer seeks to posBefore plus the offset before writing the ASCII bytes, so
                // this write depends on that offset, not on where the fixed fields stopped.
                writer.seek((int)((eh.header.descriptionOffset & 0xFFFFFFFFL) + posBefore), 0);
                writer.writeBytes(CodePageEncoding.getAscii().encodeString(eh.description));
            }
            // The remaining count is measured against the record end. With posBefore 0, size 120
            // and position 112, a relative seek of 8 bytes pads the record.
            int remaining = (int) (posBefore + header.size - writer.getBaseStream().position());
            if (remaining > 0) {
                writer.seek(remaining, 1);
                return true;
            }
            // Zero means the output exactly fills the declared size. A negative value falls
            // through to the false return.
            if (remaining >= 0) {
                return true;
            }
            new InvalidDataException("Writeed more bytes than the record size.");
        } catch (RuntimeException e) {
            return false;
        }
        return false;
    }
}
