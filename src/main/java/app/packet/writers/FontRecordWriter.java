/*
 * Writes a metafile header record and keeps the output exactly rec.size bytes long. Records under
 * 88 bytes get only the writeIndices fields. Larger records get the fixed header fields, then
 * extension fields chosen by the effective header size, then the description at its stored offset.
 * Last, the stream is padded forward to the record end. Any RuntimeException raised inside the try
 * block, such as a failed cast, makes the method return false.
 */
package app.packet.writers;

import com.aspose.slides.exceptions.InvalidDataException;

import app.encoding.CodePageEncoding;
import app.geometry.model.EmfHeaderRecord;
import app.geometry.model.MatrixTransformRecord;
import app.geometry.model.RecordHeader;
import app.geometry.model.TransformRecord;
import app.io2.BinaryWriter;
import f.g.b.yf0.opcodes.Instruction;
import app.text.StringUtils;

public class FontRecordWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader rec, BinaryWriter writer) {
        // This start position anchors both the absolute seek for the description and the final
        // padding to start plus rec.size.
        long start = writer.getBaseStream().getPosition();
        writeIndices(rec, writer);
        boolean flag = true;
        try {
            // Below 88 bytes the method returns true with only the writeIndices fields written.
            if (rec.size < 88) {
                return flag;
            }
            long size = rec.size & 0xFFFFFFFFL;
            EmfHeaderRecord header = (EmfHeaderRecord)rec;
            writer.writeInt32(header.header.bounds.left);
            writer.writeInt32(header.header.bounds.top);
            writer.writeInt32(header.header.bounds.right);
            writer.writeInt32(header.header.bounds.bottom);
            writer.writeInt32(header.header.frame.left);
            writer.writeInt32(header.header.frame.top);
            writer.writeInt32(header.header.frame.right);
            writer.writeInt32(header.header.frame.bottom);
            writer.writeInt32(header.header.signature);
            writer.writeInt32((int)(header.header.version & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.bytes & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.records & 0xFFFFFFFFL));
            writer.writeInt16((short)(header.header.handles & 0xFFFFL));
            writer.writeInt16((short)(header.header.reserved & 0xFFFFL));
            writer.writeInt32((int)(header.header.descriptionLength & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.descriptionOffset & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.paletteEntries & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.deviceSize.cx & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.deviceSize.cy & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.millimeterSize.cx & 0xFFFFFFFFL));
            writer.writeInt32((int)(header.header.millimeterSize.cy & 0xFFFFFFFFL));
            // the description offset counts as header size only if the description fits inside the record
            long value0 = (header.header.descriptionOffset & 0xFFFFFFFFL) >= 88 && ((((header.header.descriptionOffset & 0xFFFFFFFFL)
                    + (((header.header.descriptionLength & 0xFFFFFFFFL) << 1) & 0xFFFFFFFFL)) & 0xFFFFFFFFL) <= rec.size) ? header.header.descriptionOffset : size;
            // For example, an offset of 108 with a length of 10 and a record size of 200 gives 108
            // + 20 = 128, which is within 200, so 108 is used. An offset below 88 falls back to
            // the record size.
            value0 &= 0xFFFFFFFFL;
            // At 100 or more, the header is cast to TransformRecord and three more fields follow;
            // at 108 or more, it is also a MatrixTransformRecord with two further fields.
            if (value0 >= 100) {
                TransformRecord transformRecord = (TransformRecord)header;
                writer.writeInt32((int)(transformRecord.transform.first & 0xFFFFFFFFL));
                writer.writeInt32((int)(transformRecord.transform.second & 0xFFFFFFFFL));
                writer.writeInt32((int)(transformRecord.transform.third & 0xFFFFFFFFL));
                if (value0 >= 108) {
                    MatrixTransformRecord matrixRecord = (MatrixTransformRecord)transformRecord;
                    writer.writeInt32((int)(matrixRecord.matrix.first & 0xFFFFFFFFL));
                    writer.writeInt32((int)(matrixRecord.matrix.second & 0xFFFFFFFFL));
                }
            }
            if ((header.header.descriptionOffset & 0xFFFFFFFFL) > 0 && !StringUtils.isNullOrEmpty(header.description)) {
                // The description is placed by an absolute seek to start plus descriptionOffset
                // and written as ASCII. This is skipped when the offset is zero or the string is
                // null or empty.
                writer.seek(((int)((header.header.descriptionOffset & 0xFFFFFFFFL) + start)), 0);
                writer.writeBytes(CodePageEncoding.getAscii().encodeString(header.description));
            }
            // The gap to the record end is skipped by a relative seek; for example, a size of 120
            // with 112 bytes written seeks 8, while writing past the end throws.
            size = (start + rec.size) - writer.getBaseStream().getPosition();
            int pos = (int)size;
            if (pos > 0) {
                writer.seek(pos, 1);
            } else if (pos < 0) {
                throw new InvalidDataException("Writeed more bytes than the record size.");
            }
        } catch (RuntimeException e) {
            flag = false;
        }
        return flag;
    }
}
