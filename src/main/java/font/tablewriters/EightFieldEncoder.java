/*
 * Writes eight 16-bit fields of a record, first through eighth, to the output as 16 bytes and
 * always returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.EightFieldRecord;
import app.chart2.metafile.records.RecordBase;

public class EightFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        EightFieldRecord rec = (EightFieldRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // The call order fixes the byte layout; swapping any two calls moves those fields within
        // the 16 bytes.
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        writer.writeInt16(rec.third);
        writer.writeInt16(rec.fourth);
        writer.writeInt16(rec.fifth);
        writer.writeInt16(rec.sixth);
        writer.writeInt16(rec.seventh);
        writer.writeInt16(rec.eighth);
        return true;
    }
}
