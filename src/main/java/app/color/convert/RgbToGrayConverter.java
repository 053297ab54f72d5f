/*
 * Reduces three-byte pixels to one-byte luma, row by row, weighting the first, second and third
 * bytes by 0.0722, 0.7152 and 0.2126.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToGrayConverter extends PixelConverter {
    public RgbToGrayConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        double r, g, b;
        for (int i = 0; i < lineCount; i++) {
            int srcVal = (i * sourceStride) + srcOff;
            int destVal = (i * destStride) + destOffset;
            for (int j = 0; j < pixCount; j++) {
                b = (double) (0xFF & src[srcVal++]) * 0.0722;
                g = (double) (0xFF & src[srcVal++]) * 0.7152;
                r = (double) (0xFF & src[srcVal++]) * 0.2126;
                // The sum is truncated, not rounded, so a pixel of 0, 255, 0 gives 182.376 and is
                // written as 182. The weights add up to 1, so an all-255 pixel gives about 255.
                dest[destVal++] = (byte) (int) (b + (g + r));
            }
        }
    }
}
