package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.BoundingBox;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.BitmapRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.encoding.CodePageEncoding;
import app.registry.ObjectConverter;

/** Writer for records with scaled values, an optional rectangle and a text. */
public class ExtendedHeaderWriter extends RecordWriter {
    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        writePair(r, w);

        BitmapRecord record = (BitmapRecord) r;

        // colorUsage and mapMode are written as stored, before the three bitmap values.
        w.writeInt32(record.colorUsage);
        w.writeInt32(record.mapMode);

        // bitmapHeight is written here in every case; the same field decides below whether the
        // rectangle follows.
        w.writeInt32((int) (record.bitmapWidth & 0xffffffffL));
        w.writeInt32((int) (record.bitmapHeight & 0xffffffffL));
        w.writeInt32((int) (record.bitCount & 0xffffffffL));

        // Both scale values go through ObjectConverter.toUInt32 with 13, and only the low 32 bits are
        // written.
        w.writeInt32((int) ObjectConverter.toUInt32(record.scaleX, 13));
        w.writeInt32((int) ObjectConverter.toUInt32(record.scaleY, 13));

        // the rectangle is left out when bit 256 of this value is set
        if ((record.bitmapHeight & 256L) == 0L) {
            BoundingBox box = record.brush;
            w.writeInt32(box.left);
            w.writeInt32(box.top);
            w.writeInt32(box.right);
            w.writeInt32(box.bottom);
        }

        // No length goes before the label bytes; they follow directly after the last value or the
        // rectangle.
        byte[] bytes = CodePageEncoding.getUnicodeLittleEndian().encodeString(record.label);
        w.writeBytes(bytes);

        return true;
    }
}
