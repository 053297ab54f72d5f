/*
 * Writes an OffsetViewportOrgRecord as two 16-bit values, first then second, with nothing before
 * or after them. Any other record type fails at the cast, and success is always reported.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.OffsetViewportOrgRecord;

public class GroupShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        OffsetViewportOrgRecord typedRecord = (OffsetViewportOrgRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        return true;
    }
}
