/*
 * Writes a start value and may reposition the underlying stream by it. It then writes a count and
 * that many four-byte color entries, returning true.
 */
package font.tablewriters;

import app.office.core.emf.converters.OperatorBase;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import f.g.b.yf0.dib.RgbQuad;
import f.g.b.yf0.dib.RowGroup;
import app.chart2.metafile.records.AnimatePaletteRecord;
import app.chart2.metafile.records.RecordBase;

public class PaletteTableEncoder extends  OperatorBase
{

    @Override
    public boolean apply(RecordBase record, ByteStream output)
    {
        AnimatePaletteRecord rec = (AnimatePaletteRecord)record;
        BinaryWriter writer = new BinaryWriter(output);
        RowGroup group = rec.group;
        writer.writeInt16((short)(group.start & 65535));
        // A start of 768 keeps writing in place; any other start calls seek with that start as the
        // offset and 0 as the origin argument before the count is written.
        if ((group.start & 65535) != 768)
        {
            writer.getBaseStream().seek(group.start & 65535, 0);
        }

        writer.writeInt16((short)(group.count & 65535));
        // items must hold at least the masked count of entries; each is written reserved, blue,
        // green, red.
        for (int i = 0; i < (group.count & 65535); i++)
        {
            RgbQuad item = group.items[i];
            writer.writeByte(item.reserved);
            writer.writeByte(item.blue);
            writer.writeByte(item.green);
            writer.writeByte(item.red);
        }

        return true;
    }
}
