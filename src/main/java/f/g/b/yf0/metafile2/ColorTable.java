/*
 * Reads a count of 32-bit colors and turns each into an opaque ARGB int; the count is the low 32
 * bits of sections.
 */
package f.g.b.yf0.metafile2;

import app.io2.BinaryReader;

public class ColorTable extends Record {
    public static int[] readColors(BinaryReader reader, long sections) {
        int[] clrs = new int[(int) (sections & 0xFFFFFFFFL)];
        for (int i = 0; i < (int) (sections & 0xFFFFFFFFL); ++i) {
            int current = reader.readInt32();
            // Swap the low and high color bytes and force full alpha
            int r = (current & 0xFF) << 16;
            int g = (current & 0xFF00);
            int a = 0xFF000000;
            // For example 0x00112233 becomes 0xFF332211, and the top input byte is dropped.
            clrs[i] = r | g | a | (current >> 16 & 0xFF);
        }
        return clrs;
    }
}
