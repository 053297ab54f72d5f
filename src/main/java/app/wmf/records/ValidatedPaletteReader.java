/*
 * Reads a palette like PaletteReader but requires the start word to equal 768, throwing
 * InvalidDataException otherwise. The entries are then read, and the table is stored on a
 * ResourceRefI in ref[0].
 */
package app.wmf.records;

import com.aspose.slides.exceptions.InvalidDataException;
import app.image.header.ColorBytes;
import app.image.header.ColorTable;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefI;

public class ValidatedPaletteReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ResourceRefI rec = new ResourceRefI(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final ColorTable pallete = new ColorTable();
        // The start word is masked to 16 bits before the comparison, so the check uses its
        // unsigned value.
        final int s = (pallete.startIndex = binaryReader.readWord()) & 0xFFFF;
        // A bad start value throws instead of returning false, so the caller gets an exception
        // rather than a failed match.
        if (s != 768) {
            throw new InvalidDataException("Invalid Pallete Start value for WmfPallete");
        }
        pallete.entries = new ColorBytes[pallete.entryCount = binaryReader.readWord()];
        for (int j = 0; j < (pallete.entryCount & 0xFFFF); ++j) {
            final ColorBytes entry = new ColorBytes();
            // Each entry is four bytes: reserved first, then blue, green and red. The count is
            // masked to 16 bits as the loop bound.
            entry.reserved = binaryReader.readByte();
            entry.blue = binaryReader.readByte();
            entry.green = binaryReader.readByte();
            entry.red = binaryReader.readByte();
            pallete.entries[j] = entry;
        }
        rec.colorTable = pallete;
        ref[0] = rec;
        return true;
    }
}
