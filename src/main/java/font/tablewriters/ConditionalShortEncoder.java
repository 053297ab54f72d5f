/*
 * Writes a record's value as one 16-bit field and, when its sequence exceeds 4, its flag as a
 * second 16-bit field, always returning true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.SetPolyFillModeRecord;
import app.chart2.metafile.records.RecordBase;

public class ConditionalShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetPolyFillModeRecord rec = (SetPolyFillModeRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16((short)(rec.value & 65535));
        // The sequence is compared as unsigned 32 bits, so 4 writes one field, 5 writes two, and
        // -1 (0xffffffff) also writes two.
        if ((rec.sequence & 0xffffffffL) > 4L)
        {
            writer.writeInt16(rec.flag);
        }

        return true;
    }
}
