/*
 * Writes a 32-bit code taken from the timestamp and a run of shorts. The third reserved short
 * appears only for invalid records, and a DIB image written by DibWriter is appended only for
 * valid ones.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.DibBitBltRecord;
import app.chart2.metafile.records.RecordBase;
import font.charset.CharsetIndexTable;

public class FlaggedRecordEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        DibBitBltRecord rec = (DibBitBltRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.timestamp) & 0xffffffffL));
        w.writeInt16(rec.reserved1);
        w.writeInt16(rec.reserved2);
        // When isValid() is false, reserved3 sits between reserved2 and reserved4; when it is
        // true, reserved3 is left out and the image follows third.
        if (!rec.isValid())
        {
            w.writeInt16(rec.reserved3);
        }
        w.writeInt16(rec.reserved4);
        w.writeInt16(rec.first);
        w.writeInt16(rec.second);
        w.writeInt16(rec.third);
        if (rec.isValid())
        {
            DibWriter dw = new DibWriter();
            dw.writeBitmap(w, rec.image);
        }
        return true;
    }
}
