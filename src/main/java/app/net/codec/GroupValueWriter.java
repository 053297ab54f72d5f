package app.net.codec;

import app.codec.RecordWriter;
import f.g.b.yf0.dib.SizeS;
import app.io2.BinaryWriter;
import app.graphics.core.metafile.records.FloatPairRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.registry.ObjectConverter;

/** Writer for records with a pair, a count and two scaled values. */
public class GroupValueWriter extends RecordWriter {

    @Override
    public boolean write(RecordHeader r, BinaryWriter w) {
        // Body order is the point, count, then the scaled width and height.
        writePair(r, w);

        FloatPairRecord record = (FloatPairRecord) r;
        SizeS size = record.point;

        w.writeInt32(size.width);
        w.writeInt32(size.height);
        // count goes out as its low 32 bits.
        long val = record.count & 0xffffffffL;
        w.writeInt32((int) val);
        // Both values go through ObjectConverter.toUInt32 with 13, and only the low 32 bits are written.
        w.writeInt32((int) ObjectConverter.toUInt32(record.width, 13));
        w.writeInt32((int) ObjectConverter.toUInt32(record.height, 13));

        return true;
    }
}
