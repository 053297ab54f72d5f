/*
 * Writes a 32-bit code taken from the timestamp, a 16-bit value, eight shorts and then the
 * record's image through DibWriter, with no conditional fields.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import imaging.dib.DibWriter;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;
import app.chart2.metafile.records.StretchDibRecord;
import font.charset.CharsetIndexTable;

public class TailBlobEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        StretchDibRecord rec = (StretchDibRecord)record;
        BinaryWriter w = new BinaryWriter(output);
        // Only the low 32 bits of the code are kept.
        w.writeInt32((int)(CharsetIndexTable.toCode(rec.timestamp) & 0xffffffffL));
        w.writeInt16((short)(rec.value & 65535));
        w.writeInt16(rec.reserved1);
        w.writeInt16(rec.reserved2);
        w.writeInt16(rec.reserved3);
        w.writeInt16(rec.reserved4);
        w.writeInt16(rec.first);
        w.writeInt16(rec.second);
        w.writeInt16(rec.third);
        w.writeInt16(rec.fourth);
        // The image always follows 22 bytes of fixed fields: 4 for the code plus 9 shorts.
        DibWriter dw = new DibWriter();
        dw.writeBitmap(w, rec.image);
        return true;
    }
}
