/*
 * Builds lookup tables that expand one packed byte of palette indices into 4-byte colors, each
 * color written low byte first: bits 0–7, 8–15, 16–23, then 24–31.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.callback.IntSource;

public class LittleEndianLutConverter
        extends IndexedPaletteConverter2 {

    public LittleEndianLutConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride, IntSource palette) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride, palette);
    }

    @Override
    public byte[][] buildPalette(int[] colors) {

        var luts = new byte[256][];
        int bl = bytesPerGroup * pixelsPerByte;
        for (int i = 0; i < luts.length; i++) {
            var lut = luts[i] = new byte[bl];
            for (int p = 0, ip = 0; p < pixelsPerByte; ip += 4) {
                // Indices come from the high bits down: with bitsPerPixel 2 and maxIndex 3, i =
                // 0x1B yields shifts 6, 4, 2, 0 and indices 0, 1, 2, 3. ip advances 4 per index.
                int v = colors[(i >> 8 - bitsPerPixel * ++p) & maxIndex];
                lut[ip] = (byte) (v & 255);
                lut[ip + 1] = (byte) (v >> 8 & 255);
                lut[ip + 2] = (byte) (v >> 16 & 255);
                lut[ip + 3] = (byte) (v >> 24);
            }
        }
        return luts;
    }
}
