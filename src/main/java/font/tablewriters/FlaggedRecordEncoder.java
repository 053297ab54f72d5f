package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import font.records.FlaggedRecord;
import app.chart2.metafile.records.RecordBase;
import font.charset.CharsetIndexTable;

public class FlaggedRecordEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        FlaggedRecord rec = (FlaggedRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        // The charset code's bits reach the output unchanged as one 32-bit value.
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.charsetCode) & 0xffffffffL));
        w.writeInt16(rec.sizeA);
        w.writeInt16(rec.sizeB);
        // extraA and the bitmap exclude each other: only invalid records get extraA, and only
        // valid ones get the bitmap.
        if (!rec.isValid())
        {
            w.writeInt16(rec.extraA);
        }
        w.writeInt16(rec.extraB);
        w.writeInt16(rec.extraC);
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
