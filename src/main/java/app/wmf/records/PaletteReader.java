/*
 * Reads a palette: a start word, an entry count and that many four-byte entries. These build a
 * ColorTable stored on a ResourceRefK in ref[0]. Unlike ValidatedPaletteReader, the start word is
 * not checked here.
 */
package app.wmf.records;

import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefK;

public class PaletteReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ResourceRefK rec = new ResourceRefK(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final ColorTable pallete = new ColorTable();
        pallete.startIndex = binaryReader.readWord();
        // colorTable and binaryReader2 are further names for pallete and binaryReader, so the loop
        // fills the same table from the same stream.
        final ColorTable colorTable = pallete;
        final BinaryReader binaryReader2 = binaryReader;
        colorTable.entries = new ColorBytes[colorTable.entryCount = binaryReader2.readWord()];
        // The count is masked to 16 bits for the loop bound; a count of 2 reads eight bytes.
        for (int j = 0; j < (colorTable.entryCount & 0xFFFF); ++j) {
            final ColorBytes entry = new ColorBytes();
            // Entry bytes come in reserved, blue, green, red order.
            entry.reserved = binaryReader2.readByte();
            entry.blue = binaryReader2.readByte();
            entry.green = binaryReader2.readByte();
            entry.red = binaryReader2.readByte();
            colorTable.entries[j] = entry;
        }
        rec.colorTable = pallete;
        ref[0] = rec;
        return true;
    }
}
