/*
 * Serializes a RoundRectRecord as six consecutive 16-bit values, first through sixth, with no
 * header or count. The call order below is the byte layout. The method always returns true, and a
 * record of another type fails at the cast.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.RoundRectRecord;

public class SixShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        RoundRectRecord typedRecord = (RoundRectRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        binaryWriter.writeInt16(typedRecord.third);
        binaryWriter.writeInt16(typedRecord.fourth);
        binaryWriter.writeInt16(typedRecord.fifth);
        binaryWriter.writeInt16(typedRecord.sixth);
        return true;
    }
}
