/*
 * Writes a record's value as a 16-bit field and appends the flag only when the sequence is above
 * 4, returning true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.SetTextAlignRecord;
import app.chart2.metafile.records.RecordBase;

public class LengthPrefixedEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetTextAlignRecord rec = (SetTextAlignRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16((short)(rec.value & 65535));
        // The unsigned comparison means a sequence of 4 or less gives two bytes, and anything
        // larger gives four.
        if ((rec.sequence & 0xffffffffL) > 4L)
        {
            writer.writeInt16(rec.flag);
        }

        return true;
    }
}
