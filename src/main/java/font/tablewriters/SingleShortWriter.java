/*
 * Writes a ResizePaletteRecord as a single 16-bit value: the low 16 bits of its value. For
 * example, 70000 becomes 4464.
 */
package font.tablewriters;

import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.ResizePaletteRecord;

public class SingleShortWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        ResizePaletteRecord typedRecord = (ResizePaletteRecord)record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);
        binaryWriter.writeInt16((short) (typedRecord.value & 0xffff));
        return true;
    }
}
