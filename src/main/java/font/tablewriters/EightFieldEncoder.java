package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.EightFieldRecord;
import app.chart2.metafile.records.RecordBase;

public class EightFieldEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        EightFieldRecord rec = (EightFieldRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // Eight 16-bit values are written in field order one to eight with no masking; reordering
        // them changes the record layout.
        writer.writeInt16(rec.field1);
        writer.writeInt16(rec.field2);
        writer.writeInt16(rec.field3);
        writer.writeInt16(rec.field4);
        writer.writeInt16(rec.field5);
        writer.writeInt16(rec.field6);
        writer.writeInt16(rec.field7);
        writer.writeInt16(rec.field8);
        return true;
    }
}
