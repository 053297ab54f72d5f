/*
 * Writes four record fields as consecutive 16-bit values, eight bytes in total, always returning
 * true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.ExcludeClipRectRecord;
import app.chart2.metafile.records.RecordBase;

public class FourShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        ExcludeClipRectRecord rec = (ExcludeClipRectRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // The fields go out first to fourth; a field in any other position is read back as a
        // different field.
        writer.writeInt16(rec.first);
        writer.writeInt16(rec.second);
        writer.writeInt16(rec.third);
        writer.writeInt16(rec.fourth);
        return true;
    }
}
