package font.tablewriters;

import f.g.b.yf0.dib.RectangleS;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import com.app.engine.font.records.FlaggedRecord;
import app.chart2.metafile.records.RecordBase;

public class FlaggedRecordWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        FlaggedRecord data = (FlaggedRecord) rec;
        BinaryWriter writer = new BinaryWriter(sink);
        writer.writeInt16(data.id);
        writer.writeInt16(data.signature);
        writer.writeInt16(data.index);
        // Flags are written as 16 bits, but the test below reads the int field directly; only bits
        // 2 and 4 matter there.
        writer.writeInt16((short) (data.flags & 0XFFFF));

        // The clip rectangle is present only when flag 2 or flag 4 is set
        int flags = data.flags;
        // For example, flags 2, 4 or 6 add eight bytes of rectangle; flags 1 adds none.
        if ((flags & 4) == 4 || (flags & 2) == 2) {
            RectangleS box = data.clip;
            writer.writeInt16(box.left);
            writer.writeInt16(box.top);
            writer.writeInt16(box.right);
            writer.writeInt16(box.bottom);
        }

        // The alpha map is written raw with no length prefix; a null table adds nothing.
        writer.writeBytes(data.alphaMap);
        if (data.table != null) {
            short[] table = data.table;
            int length = table.length;

            for (int i = 0; i < length; ++i) {
                short v = table[i];
                writer.writeInt16(v);
            }
        }

        return true;
    }

}
