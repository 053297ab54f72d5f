/*
 * Writes a record's value as a 16-bit field, then its flag only when the sequence exceeds 4, and
 * returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.SetStretchBltModeRecord;
import app.chart2.metafile.records.RecordBase;

public class ExtendedLengthEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetStretchBltModeRecord rec = (SetStretchBltModeRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16((short)(rec.value & 65535));
        // Masking reads the sequence as unsigned, so 3 writes only the value while 6 or a negative
        // sequence also writes the flag.
        if ((rec.sequence & 0xffffffffL) > 4L)
        {
            writer.writeInt16(rec.flag);
        }

        return true;
    }
}
