/*
 * Builds a 256-entry lookup that maps each possible packed index byte to the palette colours of
 * the pixels it holds, three bytes per pixel. Pixels are taken from the byte's high bits down, and
 * each index is masked with maxIndex before it reads data.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class PaletteRgb888Builder extends IndexedPaletteConverter2 {
    public PaletteRgb888Builder(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits, IntSource paletteSource) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits, paletteSource);
    }

    @Override
    public byte[][] buildPalette(int[] data) {
        byte[][] bytes = new byte[256][];
        int dstOff = pixelsPerByte * bytesPerGroup;
        int pixOff = 0; // palette colour of the current pixel
        int pixOff3 = 0; // pixels handled for the current entry
        int pixOff4 = 0; // write position within the current entry
        for (int k = 0; k < 256; k++) {
            bytes[k] = new byte[dstOff];
            pixOff4 = 0;
            for (pixOff3 = 0; pixOff3 < pixelsPerByte; ) {
                pixOff3++;
                pixOff = data[(k >> (8 - (bitsPerPixel * pixOff3))) & maxIndex];
                // Bytes are written low first, so a colour 0x00AABBCC becomes CC, BB, AA and bits
                // 24-31 are dropped. Each entry needs room for three bytes per pixel.
                bytes[k][pixOff4] = (byte) (pixOff & 255);
                pixOff4++;
                bytes[k][pixOff4] = (byte) ((pixOff >> 8) & 255);
                pixOff4++;
                bytes[k][pixOff4] = (byte) ((pixOff >> 16) & 255);
                pixOff4++;
            }
        }
        return bytes;
    }
}
