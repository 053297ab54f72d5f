/*
 * Reverses the order of the three bytes in every pixel, row by row, so the first and third bytes
 * swap places and the middle one stays.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbSwapConverter extends PixelConverter {
    public RgbSwapConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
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
            for (int j = 0; j < pixCount; j++) {
                // The bytes are sign-extended into ints here, but casting back to byte restores
                // the same bits, so no masking is needed.
                r = src[srcVal++];
                g = src[srcVal++];
                b = src[srcVal++];
                dest[destVal++] = (byte) b;
                dest[destVal++] = (byte) g;
                dest[destVal++] = (byte) r;
            }
        }
    }
}
