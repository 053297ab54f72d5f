/*
 * Serializes a SetBkColorRecord as its color alone: four bytes in red, green, blue, alpha order,
 * with no other fields. The method always returns true, and a record of another type fails at the
 * cast.
 */
package font.tablewriters;

import f.g.b.yf0.dib.ArgbColor;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.SetBkColorRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        SetBkColorRecord typedRecord = (SetBkColorRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        ArgbColor color = typedRecord.color;
        binaryWriter.writeByte(color.red);
        binaryWriter.writeByte(color.green);
        binaryWriter.writeByte(color.blue);
        binaryWriter.writeByte(color.alpha);
        return true;
    }
}
