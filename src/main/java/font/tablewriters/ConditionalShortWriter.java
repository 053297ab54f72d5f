/*
 * Serializes a SetBkModeRecord as the low 16 bits of its value, followed by a 16-bit flag only
 * when sequence exceeds 4.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.SetBkModeRecord;
import app.chart2.metafile.records.RecordBase;

public class ConditionalShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        SetBkModeRecord typedRecord = (SetBkModeRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16((short) (typedRecord.value & 0xffff));
        // sequence is compared as an unsigned 32-bit number, so -1 counts as 4294967295 and also
        // causes the flag to be written.
        if ((typedRecord.sequence & 0xffffffffL) > 4L) {
            binaryWriter.writeInt16(typedRecord.flag);
        }
        return true;
    }
}
