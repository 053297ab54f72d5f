package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import font.records.FourShortRecord;
import app.chart2.metafile.records.RecordBase;

public class FourShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        FourShortRecord rec = (FourShortRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Four 16-bit values in the order index, size, offset, count, none of them masked.
        writer.writeInt16(rec.index);
        writer.writeInt16(rec.size);
        writer.writeInt16(rec.offset);
        writer.writeInt16(rec.count);
        return true;
    }
}
