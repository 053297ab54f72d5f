package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import font.records.QuadMaskRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadMaskEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        QuadMaskRecord rec = (QuadMaskRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Each field keeps only its low 16 bits, so a width of 65537 is written as 1.
        writer.writeInt16((short)(rec.left & 65535));
        writer.writeInt16((short)(rec.top & 65535));
        writer.writeInt16((short)(rec.width & 65535));
        writer.writeInt16((short)(rec.height & 65535));
        return true;
    }
}
