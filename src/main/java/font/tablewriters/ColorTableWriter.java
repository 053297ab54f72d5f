/*
 * Writes a SetPaletteEntriesRecord's group in the same layout as the create-palette writer: an
 * unsigned 16-bit start, an unsigned 16-bit count, then the counted color entries. Masking with
 * 0xffff keeps only the low bits, so a count of 70000 is written, and looped over, as 4464.
 */
package font.tablewriters;

import f.g.b.yf0.dib.RgbQuad;
import f.g.b.yf0.dib.RowGroup;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.office.core.emf.converters.OperatorBase;
import app.chart2.metafile.records.SetPaletteEntriesRecord;
import app.chart2.metafile.records.RecordBase;

public class ColorTableWriter extends OperatorBase {
    @Override
    public boolean apply(RecordBase record, ByteStream stream) {
        SetPaletteEntriesRecord typedRecord = (SetPaletteEntriesRecord) record;
        BinaryWriter binaryWriter = new BinaryWriter(stream);

        RowGroup rowGroup = typedRecord.group;
        {
            int start = rowGroup.start;
            binaryWriter.writeInt16((short) (start & 0xffff));
            // Any start value other than 0x300 repositions the underlying stream.
            if ((start & 0xffff) != 768) {
                binaryWriter.getBaseStream().seek(rowGroup.start & 0xffff, 0);
            }
        }

        binaryWriter.writeInt16((short) ((rowGroup.count & 0xffff)));
        // Entries are taken by index from items, which therefore needs at least count elements.
        // Each entry is written as reserved, blue, green, red.
        for (int i = 0; i < (rowGroup.count & 0xffff); i++) {
            RgbQuad rgbQuad = rowGroup.items[i];
            binaryWriter.writeByte(rgbQuad.reserved);
            binaryWriter.writeByte(rgbQuad.blue);
            binaryWriter.writeByte(rgbQuad.green);
            binaryWriter.writeByte(rgbQuad.red);
        }
        return true;
    }
}
