/*
 * Writes a 16-bit value and, when the unsigned sequence is greater than 4, a 16-bit flag, and
 * returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.SetRop2Record;
import app.chart2.metafile.records.RecordBase;

public class OptionalLengthEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetRop2Record rec = (SetRop2Record)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16((short)(rec.value & 65535));
        // For example a sequence of 8 adds the flag, while 0 through 4 leave the record at two
        // bytes.
        if ((rec.sequence & 0xffffffffL) > 4L)
        {
            writer.writeInt16(rec.flag);
        }

        return true;
    }
}
