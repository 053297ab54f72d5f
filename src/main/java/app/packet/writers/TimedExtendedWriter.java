/*
 * Writes a BitBltRecord2 as a fixed header and then a bitmap body. The header covers bounds,
 * destination and source positions, source extent, bitmap offsets and sizes, usage, raster
 * operation and destination size. The source bitmap is then handed to BitmapRecordWriter together
 * with values from that header.
 */
package app.packet.writers;

import app.draw.constants.PaletteIndexMap;
import app.geometry.model.BitBltRecord2;
import app.geometry.model.RecordHeader;
import app.image.header.Rectangle;
import app.io2.BinaryWriter;
import app.metafile.write.BitmapRecordWriter;
import f.g.b.yf0.opcodes.Instruction;

public class TimedExtendedWriter extends Instruction {

    @Override
    public boolean execute(RecordHeader record, BinaryWriter writer) {
        // The position is captured before writeIndices, so it marks where this record's output
        // starts; BitmapRecordWriter receives it along with the size and the offset and size
        // fields.
        long pos = writer.getBaseStream().getPosition();
        writeIndices(record, writer);
        var r = (BitBltRecord2) record;
        Rectangle rect = r.bounds; writer.writeInt32(rect.left);
        writer.writeInt32(rect.top);
        writer.writeInt32(rect.right);
        writer.writeInt32(rect.bottom);
        writer.writeInt32(r.xDest);
        writer.writeInt32(r.yDest);
        writer.writeInt32(r.xSrc);
        writer.writeInt32(r.ySrc);
        writer.writeInt32(r.cxSrc);
        writer.writeInt32(r.cySrc);
        writer.writeInt32((int)(r.offBmiSrc & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.cbBmiSrc & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.offBitsSrc & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.cbBitsSrc & 0xFFFFFFFFL));
        writer.writeInt32((int)(r.usageSrc & 0xFFFFFFFFL));
        // The raster operation is mapped through PaletteIndexMap.getColor, and the low 32 bits of
        // the result are written.
        writer.writeInt32((int)(PaletteIndexMap.getColor(r.rasterOperation) & 0xFFFFFFFFL));
        writer.writeInt32(r.cxDest);
        writer.writeInt32(r.cyDest);
        // Only the low 16 bits of usageSrc reach BitmapRecordWriter, so 0x10002 would be passed as
        // 2, while the full 32 bits were written in the header above.
        BitmapRecordWriter bw = new BitmapRecordWriter(pos, r.size, r.offBmiSrc, r.cbBmiSrc, r.offBitsSrc, r.cbBitsSrc, (int)(r.usageSrc & 0xFFFFL));
        bw.writeBitmapBody(writer, r.sourceBitmap);
        return true;
    }
}
