/*
 * Reads a given number of 32-bit colors from a BinaryReader, swapping each one's low and high
 * color bytes and setting alpha to 255.
 */
package font.table.reader;

import app.io2.BinaryReader;

public class PaletteReader extends BaseTableReader {
    public static int[] readPalette(BinaryReader stream, long longEntryCount) {
        // Only the low 32 bits of the count are used as the entry count.
        int entryCount = (int) (longEntryCount & 4294967295L);
        int[] paletteBuffer = new int[entryCount];
        for (int i = 0; i < entryCount; ++i) {
            int color = stream.readInt32();
            // Swap the low and high color bytes and force full opacity
            int blue = color >> 16 & 255;
            int red = color & 255;
            int green = 65280 & color;
            int alpha = 255;
            // E.g. 0x00112233 becomes 0xFF332211; the input's top byte is dropped.
            paletteBuffer[i] = green | red << 16 | alpha << 24 | blue;
        }
        return paletteBuffer;
    }

    public PaletteReader() {
    }
}
