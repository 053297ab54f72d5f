/*
 * Writes each pixel as a 32-bit value with its lowest and third bytes swapped and the top byte
 * cleared; for example, 0x11223344 becomes 0x00443322.
 */
package app.tiff.writer;

import app.io2.BinaryWriter;

public class BgrPixelWriter extends EntryWriter {
    public static void writeBgrPixels(BinaryWriter writer, int[] pixels) {
        for(int p : pixels) {
            writer.writeInt32((p & 0xFF) << 16 | p & 0xFF00 | p >> 16 & 0xFF);
        }
    }
}
