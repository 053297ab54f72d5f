package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import font.records.QuadFieldRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        QuadFieldRecord rec = (QuadFieldRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // The rectangle is written as left, top, right, bottom, each a 16-bit value with no
        // masking.
        writer.writeInt16(rec.left);
        writer.writeInt16(rec.top);
        writer.writeInt16(rec.right);
        writer.writeInt16(rec.bottom);
        return true;
    }
}
