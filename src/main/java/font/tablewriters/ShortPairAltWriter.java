/*
 * Writes a SetWindowExtRecord as two 16-bit values, first then second, passed through directly
 * without masking. Success is always reported, and other record types fail at the cast.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SetWindowExtRecord;

public class ShortPairAltWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        SetWindowExtRecord typedRecord = (SetWindowExtRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        return true;
    }
}
