package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import font.records.TrailingRecord;
import font.charset.CharsetIndexTable;

public class TrailingRecordEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        TrailingRecord rec = (TrailingRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        // The charset code is written as its 32-bit bit pattern, unchanged.
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.charsetCode) & 0xffffffffL));
        w.writeInt16(rec.extraA);
        w.writeInt16(rec.extraB);
        w.writeInt16(rec.sizeA);
        w.writeInt16(rec.sizeB);
        // Validity selects the layout: invalid records carry extraC and valid ones end with the
        // bitmap, so exactly one of the two appears.
        if (!rec.isValid())
        {
            w.writeInt16(rec.extraC);
        }
        w.writeInt16(rec.extraD);
        w.writeInt16(rec.extraE);
        w.writeInt16(rec.stateA);
        w.writeInt16(rec.stateB);
        if (rec.isValid())
        {
            DibWriter dw = new DibWriter();
            dw.writeBitmap(w, rec.bitmap);
        }
        return true;
    }
}
