/*
 * Builds lookup tables that expand one packed byte of palette indices into 4-byte colors, each
 * color written as bits 16–23, 8–15, 0–7, then 24–31.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.callback.IntSource;

public class BigEndianLutConverter
        extends IndexedPaletteConverter2 {

    public BigEndianLutConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride, IntSource palette) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride, palette);
    }

    @Override
    public byte[][] buildPalette(int[] colors) {

        var luts = new byte[256][];
        int bl = bytesPerGroup * pixelsPerByte;
        for (int i = 0; i < luts.length; i++) {
            var lut = luts[i] = new byte[bl];
            for (int p = 0, ip = 0; p < pixelsPerByte; ip += 4) {
                // Indices are taken from the high bits down: with bitsPerPixel 2, maxIndex 3 and i
                // = 0xE4, ++p gives shifts 6, 4, 2, 0 and indices 3, 2, 1, 0. colors must have
                // more than maxIndex entries.
                int v = colors[(i >> 8 - bitsPerPixel * ++p) & maxIndex];
                lut[ip] = (byte) (v >> 16 & 255);
                lut[ip + 1] = (byte) (v >> 8 & 255);
                lut[ip + 2] = (byte) (v & 255);
                lut[ip + 3] = (byte) (v >> 24);
            }
        }
        return luts;
    }
}
