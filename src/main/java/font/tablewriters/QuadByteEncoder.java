/*
 * Writes a color as four single bytes in red, green, blue, alpha order and returns true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.ArgbColor;
import app.chart2.metafile.records.SetTextColorRecord;
import app.chart2.metafile.records.RecordBase;

public class QuadByteEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        SetTextColorRecord rec = (SetTextColorRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        ArgbColor color = rec.color;
        // This order differs from PaletteTableEncoder's entries, which put reserved first and red
        // last.
        writer.writeByte(color.red);
        writer.writeByte(color.green);
        writer.writeByte(color.blue);
        writer.writeByte(color.alpha);
        return true;
    }
}
