package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import font.records.TwoFieldRecord;

public class TwoFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        TwoFieldRecord rec = (TwoFieldRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Index, then size, each written as a 16-bit value without masking.
        writer.writeInt16(rec.index);
        writer.writeInt16(rec.size);
        return true;
    }
}
