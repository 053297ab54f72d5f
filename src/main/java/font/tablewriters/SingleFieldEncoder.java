package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import font.records.SingleFieldRecord;

public class SingleFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SingleFieldRecord rec = (SingleFieldRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // The value is passed straight to writeInt16 with no masking.
        writer.writeInt16(rec.value);
        return true;
    }
}
