/*
 * Serializes an ExtTextOut record as four 16-bit header fields, an optional clip rectangle, the
 * raw data bytes, and then the optional index table.
 */
package font.tablewriters;

import f.g.b.yf0.dib.RectangleS;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.ExtTextOutRecord;
import app.chart2.metafile.records.RecordBase;

public class FlaggedRecordWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        ExtTextOutRecord data = (ExtTextOutRecord) rec;
        BinaryWriter writer = new BinaryWriter(sink);
        writer.writeInt16(data.style);
        writer.writeInt16(data.weight);
        writer.writeInt16(data.mode);
        // size is written cut to 16 bits, but the full int is used as the flag set below.
        writer.writeInt16((short) (data.size & 0XFFFF));

        // The clip rectangle is present only when flag 2 or flag 4 is set
        int flags = data.size;
        // For example, size 6 sets both flags and writes the rectangle, while size 1 writes none.
        if ((flags & 4) == 4 || (flags & 2) == 2) {
            RectangleS box = data.bounds;
            writer.writeInt16(box.left);
            writer.writeInt16(box.top);
            writer.writeInt16(box.right);
            writer.writeInt16(box.bottom);
        }

        // The data bytes are written as they are, with no length prefix.
        writer.writeBytes(data.data);
        // A null index table writes nothing; otherwise each entry takes 16 bits.
        if (data.indices != null) {
            short[] table = data.indices;
            int length = table.length;

            for (int i = 0; i < length; ++i) {
                short v = table[i];
                writer.writeInt16(v);
            }
        }

        return true;
    }

}
