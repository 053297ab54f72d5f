/*
 * Builds a 256-entry lookup that maps each possible packed index byte to the colours of the pixels
 * that byte holds. Each entry has pixelsPerByte * bytesPerGroup bytes and receives two
 * little-endian bytes per pixel, with each colour channel reduced from 8 to 5 bits.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class PaletteRgb565Builder extends IndexedPaletteConverter2 {
    public PaletteRgb565Builder(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits, IntSource paletteSource) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits, paletteSource);
    }

    @Override
    public byte[][] buildPalette(int[] data) {
        byte[][] bytes = new byte[256][];
        int dstOff = pixelsPerByte * bytesPerGroup;
        int pixOff = 0; // palette colour of the current pixel
        int pixOff3 = 0; // pixels handled for the current entry
        int pixOff4 = 0; // write position within the current entry
        int packed; // colour packed as 5-5-5
        for (int k = 0; k < 256; k++) {
            bytes[k] = new byte[dstOff];
            pixOff4 = 0;
            for (pixOff3 = 0; pixOff3 < pixelsPerByte; ) {
                pixOff3++;
                // Pixels are taken from the high bits down: with bitsPerPixel 4, the first pixel
                // is k >> 4 and the second is k >> 0, each masked with maxIndex.
                pixOff = data[(k >> (8 - (bitsPerPixel * pixOff3))) & maxIndex];
                packed = 0;
                // Dividing by 8.2258 and adding 0.5 rounds a channel to 5 bits, so 255 gives 31.5,
                // cast to 31. Colour bits 0-7 go to bits 0-4, bits 8-15 to bits 5-9, and bits
                // 16-23 to bits 10-14.
                packed |= (int) (((double) (0xFF & pixOff) / 8.225806451612904) + 0.5) & 31;
                packed |= ((int) (((double) (0xFF & (pixOff >> 8)) / 8.225806451612904) + 0.5) & 31) << 5;
                packed |= ((int) (((double) (0xFF & (pixOff >> 16)) / 8.225806451612904) + 0.5) & 31) << 10;
                bytes[k][pixOff4] = (byte) (packed & 255);
                pixOff4++;
                bytes[k][pixOff4] = (byte) ((packed & 65280) >> 8);
                pixOff4++;
            }
        }
        return bytes;
    }
}
