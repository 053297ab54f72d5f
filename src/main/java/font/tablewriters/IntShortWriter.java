/*
 * Serializes a PatBltRecord as one 32-bit code followed by its four 16-bit values in field order.
 */
package font.tablewriters;

import font.charset.CharsetIndexTable;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.PatBltRecord;
import app.chart2.metafile.records.RecordBase;

public class IntShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        PatBltRecord typedRecord = (PatBltRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        // The value is first mapped through CharsetIndexTable.toCode. The mask and cast keep only
        // the low 32 bits of that result, so the written code is always 32 bits wide.
        binaryWriter.writeInt32((int)(CharsetIndexTable.toCode(typedRecord.value) & 0xffffffffL));
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        binaryWriter.writeInt16(typedRecord.third);
        binaryWriter.writeInt16(typedRecord.fourth);
        return true;
    }
}
