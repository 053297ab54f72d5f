/*
 * Writes a brush as its color type in 16 bits, four color bytes in red, green, blue, alpha order,
 * then its value in 16 bits, eight bytes in total.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.BrushInfo;
import app.chart2.metafile.records.CreateBrushIndirectRecord;
import app.chart2.metafile.records.RecordBase;

public class PaletteEntryEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        CreateBrushIndirectRecord rec = (CreateBrushIndirectRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        BrushInfo brush = rec.brush;
        writer.writeInt16((short)(brush.colorType & 65535));
        ArgbColor color = brush.color;
        writer.writeByte(color.red);
        writer.writeByte(color.green);
        writer.writeByte(color.blue);
        writer.writeByte(color.alpha);
        // Like colorType, the value is cut to its low 16 bits, so 70000 is written as 4464.
        writer.writeInt16((short)(brush.value & 65535));
        return true;
    }
}
