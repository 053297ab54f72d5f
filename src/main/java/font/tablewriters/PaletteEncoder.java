/*
 * Writes a color entry as a 16-bit index, x and y positions as shorts, and the color as four bytes
 * in red, green, blue, alpha order, eleven bytes in all.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.ArgbColor;
import f.g.b.yf0.dib.ColorEntry;
import app.chart2.metafile.records.ColorEntryRecord;
import app.chart2.metafile.records.RecordBase;

public class PaletteEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        ColorEntryRecord rec = (ColorEntryRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        ColorEntry entry = rec.entry;
        // Only the low 16 bits of the index are kept, so 65537 becomes 1.
        writer.writeInt16((short)(entry.index & 65535));
        writer.writeInt16(entry.position.x);
        writer.writeInt16(entry.position.y);
        ArgbColor color = entry.color;
        writer.writeByte(color.red);
        writer.writeByte(color.green);
        writer.writeByte(color.blue);
        writer.writeByte(color.alpha);
        return true;
    }
}
