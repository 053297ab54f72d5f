package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import font.records.QuadShortRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        QuadShortRecord rec = (QuadShortRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Four 16-bit values in order one to four; none is masked before writing.
        writer.writeInt16(rec.field1);
        writer.writeInt16(rec.field2);
        writer.writeInt16(rec.field3);
        writer.writeInt16(rec.field4);
        return true;
    }
}
