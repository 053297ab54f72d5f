/*
 * Serializes a WmfEightValueRecordType2 as eight 16-bit writes, first through eighth, in that
 * fixed order and with no framing. It has the same layout as the writer for the other eight-value
 * record type. It always returns true, and a mismatched record type fails at the cast.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.WmfEightValueRecordType2;

public class OctetShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        WmfEightValueRecordType2 typedRecord = (WmfEightValueRecordType2)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16(typedRecord.first);
        binaryWriter.writeInt16(typedRecord.second);
        binaryWriter.writeInt16(typedRecord.third);
        binaryWriter.writeInt16(typedRecord.fourth);
        binaryWriter.writeInt16(typedRecord.fifth);
        binaryWriter.writeInt16(typedRecord.sixth);
        binaryWriter.writeInt16(typedRecord.seventh);
        binaryWriter.writeInt16(typedRecord.eighth);
        return true;
    }
}
