package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import font.records.TailBlobRecord;
import font.charset.CharsetIndexTable;

public class TailBlobEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        TailBlobRecord rec = (TailBlobRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.charsetCode) & 0xffffffffL));
        // Only extraA is masked to 16 bits; the other fields go to writeInt16 unchanged.
        w.writeInt16((short)(rec.extraA & 65535));
        w.writeInt16(rec.extraB);
        w.writeInt16(rec.extraC);
        w.writeInt16(rec.sizeA);
        w.writeInt16(rec.sizeB);
        w.writeInt16(rec.extraD);
        w.writeInt16(rec.extraE);
        w.writeInt16(rec.stateA);
        w.writeInt16(rec.stateB);
        // No validity check applies here: every field and the bitmap are always written.
        DibWriter dw = new DibWriter();
        dw.writeBitmap(w, rec.bitmap);
        return true;
    }
}
