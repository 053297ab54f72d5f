/*
 * Serializes a FloodFillRecord as four color bytes, then two 16-bit values. The color goes out in
 * red, green, blue, alpha order, which is not the reserved, blue, green, red order used for
 * palette entries. The method always returns true, and other record types fail at the cast.
 */
package font.tablewriters;

import f.g.b.yf0.dib.ArgbColor;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.FloodFillRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        FloodFillRecord typedRecord = (FloodFillRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        ArgbColor color = typedRecord.color;
        binaryWriter.writeByte(color.red);
        binaryWriter.writeByte(color.green);
        binaryWriter.writeByte(color.blue);
        binaryWriter.writeByte(color.alpha);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        return true;
    }
}
