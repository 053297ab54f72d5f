/*
 * Writes value and count, each cut to 16 bits, then first and second, eight bytes in all, and
 * returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.FrameRegionRecord;
import app.chart2.metafile.records.RecordBase;

public class FourFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        FrameRegionRecord rec = (FrameRegionRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Masking keeps the low 16 bits, so a count of 65536 is written as 0.
        writer.writeInt16((short)(rec.value & 65535));
        writer.writeInt16((short)(rec.count & 65535));
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        return true;
    }
}
