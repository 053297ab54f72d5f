/*
 * Writes four record fields as consecutive 16-bit values, eight bytes in all, always returning
 * true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.IntersectClipRectRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        IntersectClipRectRecord rec = (IntersectClipRectRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // No masking or bounds check is applied; each field is passed directly to writeInt16.
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        writer.writeInt16(rec.third);
        writer.writeInt16(rec.fourth);
        return true;
    }
}
