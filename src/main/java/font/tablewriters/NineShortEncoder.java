package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.NineShortRecord;
import app.chart2.metafile.records.RecordBase;

public class NineShortEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        NineShortRecord rec = (NineShortRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        // All nine fields keep only their low 16 bits, so 70000 is written as 4464.
        writer.writeInt16((short)(rec.field1 & 65535));
        writer.writeInt16((short)(rec.field2 & 65535));
        writer.writeInt16((short)(rec.field3 & 65535));
        writer.writeInt16((short)(rec.field4 & 65535));
        writer.writeInt16((short)(rec.field5 & 65535));
        writer.writeInt16((short)(rec.field6 & 65535));
        writer.writeInt16((short)(rec.field7 & 65535));
        writer.writeInt16((short)(rec.field8 & 65535));
        writer.writeInt16((short)(rec.field9 & 65535));
        // The bitmap always follows the nine fields; no validity check decides whether it is
        // written.
        DibWriter dw = new DibWriter();
        dw.writeBitmap(writer, rec.bitmap);
        return true;
    }
}
