package font.tablewriters;

import f.g.b.yf0.dib.ArgbColor;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import com.app.engine.font.records.MatrixRecord;
import app.chart2.metafile.records.RecordBase;

public class MatrixWriter extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        MatrixRecord data = (MatrixRecord) rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        // The surface id is cut to its low 16 bits.
        sink2.writeInt16((short) (data.surfaceId & 0xFFFF));

        ArgbColor color = data.target;
        // The colour goes out as four single bytes in red, green, blue, alpha order, not as one
        // packed int.
        sink2.writeByte(color.red);
        sink2.writeByte(color.green);
        sink2.writeByte(color.blue);
        sink2.writeByte(color.alpha);

        // The offsets follow the colour, 16 bits each.
        sink2.writeInt16(data.xOffset);
        sink2.writeInt16(data.yOffset);

        return true;
    }
}
