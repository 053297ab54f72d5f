/*
 * Serializes a ScaleWindowExtRecord as its four 16-bit fields in the order first, second, third,
 * fourth. Nothing else is written, the method always returns true, and a record of any other type
 * fails at the cast.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.ScaleWindowExtRecord;
import app.chart2.metafile.records.RecordBase;

public class FourShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        ScaleWindowExtRecord typedRecord = (ScaleWindowExtRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        binaryWriter.writeInt16(typedRecord.third);
        binaryWriter.writeInt16(typedRecord.fourth);
        return true;
    }
}
