/*
 * Maps three-byte pixels to palette indices and packs several indices into each destination byte,
 * highest bit position first. Bits collect in the pending field and are written out when the bit
 * position drops below zero or the row ends.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToIndexedConverter extends PackedPaletteConverter {
    public byte pending;

    public RgbToIndexedConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits, IntSource paletteSource, int cellSize) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits, paletteSource, cellSize);
    }

    @Override
    public void packRow(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride, int subByte) {
        int srcStart;
        int destPtr;
        int packedRGB;
        for (int i = 0; i < lineCount; i++) {
            int r = 0;
            srcStart = (i * sourceStride) + srcOff;
            destPtr = (i * destStride) + destOffset;
            int n = subByte;
            for (int m = 0; m < pixCount; m++) {
                int red = src[srcStart++];
                int green = src[srcStart++];
                int blue = src[srcStart++];
                // Colours are looked up as opaque ARGB ints, with the first source byte as red.
                packedRGB = ((((0xFF << 24) | ((red & 0xFF) << 16)) | ((green & 0xFF) << 8) | (blue & 0xFF)));
                int d = palette.get(packedRGB);
                if (d > maxValue) {
                    d = paletteShift;
                }
                // With destBitsPerPixel 4 and subByte 4, the first index fills bits 4-7 and n
                // drops to 0. The second fills bits 0-3, n drops to -4, and the byte is written.
                d <<= n;
                byte b = (byte) d;
                pending = (byte) ((b & 255) | (pending & 255));
                n -= destBitsPerPixel;
                if (n < 0 || ((m + 1) == pixCount)) {
                    n = shift;
                    dest[destPtr] = pending;
                    pending = (byte) r;
                    destPtr++;
                }
            }
        }
    }
}
