/*
 * Writes four record fields as 16-bit values in order first to fourth, eight bytes in total, and
 * returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.ScaleViewportExtRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        ScaleViewportExtRecord rec = (ScaleViewportExtRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Fields are passed unmasked, and the order is the whole layout, with no count or length
        // written.
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        writer.writeInt16(rec.third);
        writer.writeInt16(rec.fourth);
        return true;
    }
}
