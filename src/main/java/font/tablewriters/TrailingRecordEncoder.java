/*
 * Writes a 32-bit code taken from the timestamp and four reserved shorts, then width only for
 * invalid records. Four more shorts follow, and a DIB image only for valid records.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.DibStretchBltRecord;
import font.charset.CharsetIndexTable;

public class TrailingRecordEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        DibStretchBltRecord rec = (DibStretchBltRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.timestamp) & 0xffffffffL));
        w.writeInt16(rec.reserved1);
        w.writeInt16(rec.reserved2);
        w.writeInt16(rec.reserved3);
        w.writeInt16(rec.reserved4);
        // When isValid() is false, width comes before height and no image follows; when it is
        // true, width is dropped and the image ends the record.
        if (!rec.isValid())
        {
            w.writeInt16(rec.width);
        }
        w.writeInt16(rec.height);
        w.writeInt16(rec.kind);
        w.writeInt16(rec.style);
        w.writeInt16(rec.weight);
        if (rec.isValid())
        {
            DibWriter dw = new DibWriter();
            dw.writeBitmap(w, rec.image);
        }
        return true;
    }
}
