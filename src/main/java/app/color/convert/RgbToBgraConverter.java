/*
 * Reverses each three-byte pixel and appends a 255 byte, so every source pixel becomes four
 * destination bytes. Destination rows need four bytes per pixel while source rows advance three.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToBgraConverter extends PixelConverter {
    public RgbToBgraConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int r;
        int g;
        int b;
        for (int i = 0; i < lineCount; i++) {
            int srcVal = (i * sourceStride) + srcOff;
            int destVal = (i * destStride) + destOffset;
            for (int j = 0; j < pixCount; j = j + 1) {
                r = src[srcVal++];
                g = src[srcVal++];
                b = src[srcVal++];
                dest[destVal++] = (byte) b;
                dest[destVal++] = (byte) g;
                dest[destVal++] = (byte) r;
                // The appended byte is always 255, whatever the source, so source bytes 10, 20, 30
                // become 30, 20, 10, 255.
                dest[destVal++] = (byte) 255;
            }
        }
    }
}
