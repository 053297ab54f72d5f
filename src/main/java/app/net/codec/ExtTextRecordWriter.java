/*
 * Serializes a pen-creation record in three parts: five 32-bit record fields, an embedded pen
 * structure with optional style entries, then a bitmap through DibWriter. DibWriter receives the
 * record's start position, its size and the four fields after ihPen.
 */
package app.net.codec;

import app.codec.RecordWriter;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.font.struct.BrushObject;
import app.graphics.core.metafile.records.ExtCreatePenRecord;
import app.graphics.core.metafile.records.RecordHeader;

public class ExtTextRecordWriter extends RecordWriter {

    // Writes the pen record fields, the embedded pen object and the attached bitmap.
    @Override
    public boolean write(RecordHeader header, BinaryWriter writer) {
        // This position is captured before writePair so it marks the record's first byte, which
        // DibWriter needs.
        long posBefore = writer.getBaseStream().position();
        writePair(header, writer);
        ExtCreatePenRecord r = (ExtCreatePenRecord) header;
        writer.writeInt32((int) (r.ihPen & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.flags & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.brushStyle & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.hatch & 0xFFFFFFFFL));
        writer.writeInt32((int) (r.penColor & 0xFFFFFFFFL));

        BrushObject lb = r.extLogPen;
        writer.writeInt32((int) (lb.penStyle & 0xFFFFFFFFL));
        writer.writeInt32((int) (lb.width & 0xFFFFFFFFL));
        // Precedence applies the cast before the mask, so only the low 16 bits survive, yet a full
        // 32-bit value is written: 0x12345 becomes 0x2345.
        writer.writeInt32((int)(long) lb.brushStyle & 0xFFFF);
        // Color channels follow as single bytes in red, green, blue, alpha order.
        writer.writeByte(lb.color.red);
        writer.writeByte(lb.color.green);
        writer.writeByte(lb.color.blue);
        writer.writeByte(lb.color.alpha);
        writer.writeInt32((int) (lb.hatch & 0xFFFFFFFFL));
        writer.writeInt32((int) (lb.styleEntityCount & 0xFFFFFFFFL));
        // The style entry count is written whatever the array holds. A null array writes nothing
        // after it.
        if (lb.dibPattern != null)
            for (long v : lb.dibPattern)
                writer.writeInt32((int) (v & 0xFFFFFFFFL));

        // The bitmap buffer goes out last, after every fixed field of the record.
        DibWriter dw = new DibWriter(posBefore, r.size, r.flags, r.brushStyle, r.hatch, r.penColor, 0);
        dw.writeRecord(writer, r.bitmapBuffer);
        return true;
    }
}
