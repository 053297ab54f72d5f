/*
 * Writes a SelectPaletteRecord as one 16-bit value: the value field masked to its low 16 bits, so
 * 65535 is written with the same bits as -1.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.SelectPaletteRecord;

public class ShortFieldWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        SelectPaletteRecord typedRecord = (SelectPaletteRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        int value = typedRecord.value;
        binaryWriter.writeInt16((short) (value & 0xffff));
        return true;
    }
}
