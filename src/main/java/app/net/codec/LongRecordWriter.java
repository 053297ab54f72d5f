/*
 * Writes a DeviceTextRecord: writePair's prefix, a rectangle, then mode, alignment, color and
 * spacing ints. After those come converted string flags, a reference point, a six-float matrix,
 * four color bytes, four bounds values, and the string length, offset and dx count. The dx data
 * goes last, through DibWriter. The record's start position is captured before writePair and
 * passed to DibWriter with record.size and several values written just before it, so those fields
 * and the trailing data must stay consistent.
 */
package app.net.codec;

import app.codec.RecordWriter;
import imaging.dib.DibWriter;
import drawing.brush2.TransformMatrix;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.graphics.core.metafile.records.DeviceTextRecord;
import app.graphics.core.metafile.records.RecordHeader;
import font.charset.CharsetIndexTable;

/** Writer for text records with a packed bitmap. */
public class LongRecordWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        long rs;
        ByteStream bs = w.getBaseStream();
        // Read before writePair so the base handed to DibWriter is the record's start.
        rs = bs.getPosition();
        writePair(r, w);

        DeviceTextRecord record = (DeviceTextRecord) r;
        BoundingBox box = record.brush;
        w.writeInt32(box.left);
        w.writeInt32(box.top);
        w.writeInt32(box.right);
        w.writeInt32(box.bottom);
        w.writeInt32(record.bkMode);
        w.writeInt32(record.textAlign);
        w.writeInt32(record.textColor);
        w.writeInt32(record.charExtra);

        // The value written is what CharsetIndexTable.toCode returns for stringFlags, not the
        // field itself.
        w.writeInt32((int) (CharsetIndexTable.toCode(record.stringFlags) & 0xffffffffL));
        w.writeInt32(record.x);
        w.writeInt32(record.y);

        TransformMatrix tm = record.font;
        w.writeFloat(tm.m11);
        w.writeFloat(tm.m12);
        w.writeFloat(tm.m21);
        w.writeFloat(tm.m22);
        w.writeFloat(tm.dx);
        w.writeFloat(tm.dy);

        ArgbColor col = record.pen;
        // The color goes out byte by byte in red, green, blue, alpha order, not as a packed int.
        w.writeByte(col.red);
        w.writeByte(col.green);
        w.writeByte(col.blue);
        w.writeByte(col.alpha);

        w.writeInt32((int) (record.left & 0xffffffffL));
        w.writeInt32((int) (record.top & 0xffffffffL));
        w.writeInt32((int) (record.right & 0xffffffffL));
        w.writeInt32((int) (record.bottom & 0xffffffffL));

        w.writeInt32((int) (record.stringLength & 0xffffffffL));
        w.writeInt32(record.offString);
        w.writeInt32(record.dxCount);

        // DibWriter receives top, right, bottom, stringLength and the low 16 bits of left; e.g.
        // left 0x10005 reaches it as 5.
        DibWriter dib = new DibWriter(rs, record.size,
                record.top, record.right, record.bottom,
                record.stringLength, (int) (record.left & 0xFFFF));
        dib.writeRecord(w, record.dx);

        return true;
    }
}
