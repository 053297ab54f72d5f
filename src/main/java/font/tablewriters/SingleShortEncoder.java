package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import font.records.SingleShortRecord;

public class SingleShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SingleShortRecord rec = (SingleShortRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Only the low 16 bits of the index are written, so 65536 becomes 0.
        writer.writeInt16((short)(rec.index & 65535));
        return true;
    }
}
