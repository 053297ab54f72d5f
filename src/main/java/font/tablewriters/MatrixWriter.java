/*
 * Writes a flood-fill record: its value cut to 16 bits, then four color bytes, then first and
 * second as 16-bit values.
 */
package font.tablewriters;

import f.g.b.yf0.dib.ArgbColor;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.ExtFloodFillRecord;
import app.chart2.metafile.records.RecordBase;

public class MatrixWriter extends OperatorBase {

    @Override
    public boolean apply(RecordBase rec, ByteStream sink) {
        ExtFloodFillRecord data = (ExtFloodFillRecord) rec;
        BinaryWriter sink2 = new BinaryWriter(sink);
        sink2.writeInt16((short) (data.value & 0xFFFF));

        ArgbColor color = data.color;
        // The color bytes go out in the order red, green, blue, alpha.
        sink2.writeByte(color.red);
        sink2.writeByte(color.green);
        sink2.writeByte(color.blue);
        sink2.writeByte(color.alpha);

        sink2.writeInt16(data.first);
        sink2.writeInt16(data.second);

        return true;
    }
}
