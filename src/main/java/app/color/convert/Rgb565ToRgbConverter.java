/*
 * Expands two-byte pixels that hold three 5-bit fields into four-byte pixels. Each field is scaled
 * to 8 bits and written in field order, followed by a constant 255.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class Rgb565ToRgbConverter extends PixelConverter {
    public Rgb565ToRgbConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int u;
        int v;
        int w;
        int x;
        int y;
        int z;
        int r = 2; // bytes per source pixel
        for (int i = 0; i < lineCount; i++) {
            int m = (i * sourceStride) + srcOff;
            int n = (i * destStride) + destOffset;
            for (int o = 0; o < pixCount; o++) {
                int p = o * r + m;
                // The pixel is read little-endian, and bit 15 is never used.
                int q = (255 & src[p]) | ((255 & src[(p + 1)]) << 8);
                // Multiplying by 8.2258 and adding 0.5 maps 0..31 onto 0..255: 31 gives 255.5,
                // cast to 255, and 16 gives about 132.1, cast to 132.
                u = (int) ((((double) (q & 31)) * 8.225806451612904) + 0.5);
                v = (int) ((((double) ((q & 992) >> 5)) * 8.225806451612904) + 0.5);
                w = (int) ((((double) ((q & 31744) >> 10)) * 8.225806451612904) + 0.5);
                x = n + 1;
                dest[n] = (byte) u;
                y = x + 1;
                dest[x] = (byte) v;
                z = y + 1;
                dest[y] = (byte) w;
                dest[z] = (byte) 255;
                n = z + 1;
            }
        }
    }
}
