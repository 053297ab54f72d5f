/*
 * Writes nine record fields, each reduced to its low 16 bits, then the record's image through a
 * new DibWriter, always returning true.
 */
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
        // Masking before the cast keeps the low 16 bits, so 65535 is written as the short -1 and
        // 65536 as 0.
        writer.writeInt16((short)(rec.first & 65535));
        writer.writeInt16((short)(rec.second & 65535));
        writer.writeInt16((short)(rec.third & 65535));
        writer.writeInt16((short)(rec.fourth & 65535));
        writer.writeInt16((short)(rec.fifth & 65535));
        writer.writeInt16((short)(rec.sixth & 65535));
        writer.writeInt16((short)(rec.seventh & 65535));
        writer.writeInt16((short)(rec.eighth & 65535));
        writer.writeInt16((short)(rec.ninth & 65535));
        // The image always follows the 18 bytes of fields.
        DibWriter dw = new DibWriter();
        dw.writeBitmap(writer, rec.image);
        return true;
    }
}
