/*
 * Serializes an EllipseRecord as exactly four 16-bit values, first through fourth, in the order
 * written below. No header or count precedes them, and success is always reported.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.EllipseRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadShortsWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        EllipseRecord typedRecord = (EllipseRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        binaryWriter.writeInt16(typedRecord.third);
        binaryWriter.writeInt16(typedRecord.fourth);
        return true;
    }
}
