/*
 * Writes kind, the data bytes, count and kind again, so kind appears at both ends of the payload.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.TextOutRecord;
import app.chart2.metafile.records.RecordBase;

public class MixedFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        TextOutRecord rec = (TextOutRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        writer.writeInt16(rec.kind);
        // No length comes before data; count is written after it instead.
        writer.writeBytes(rec.data);
        writer.writeInt16(rec.count);
        writer.writeInt16(rec.kind);
        return true;
    }
}
