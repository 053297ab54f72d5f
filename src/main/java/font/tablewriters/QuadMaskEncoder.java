/*
 * Writes four record fields, each reduced to its low 16 bits, as eight bytes and returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RectangleRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadMaskEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        RectangleRecord rec = (RectangleRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Masking with 65535 then casting maps 65535 to -1 and 65536 to 0, so only the low 16 bits
        // matter.
        writer.writeInt16((short)(rec.first & 65535));
        writer.writeInt16((short)(rec.second & 65535));
        writer.writeInt16((short)(rec.third & 65535));
        writer.writeInt16((short)(rec.fourth & 65535));
        return true;
    }
}
