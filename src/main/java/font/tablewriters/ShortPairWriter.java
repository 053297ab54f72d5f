/*
 * Writes a FillRegionRecord as two 16-bit values, value then count. Each is masked to its low 16
 * bits, so a count of 65536 is written as 0.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.FillRegionRecord;

public class ShortPairWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        FillRegionRecord typedRecord = (FillRegionRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16((short) (typedRecord.value & 0xffff));
        binaryWriter.writeInt16((short) (typedRecord.count & 0xffff));
        return true;
    }
}
