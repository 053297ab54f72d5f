/*
 * Reduces four-byte pixels to one-byte luma, row by row, with weights 0.0722, 0.7152 and 0.2126 on
 * the first three bytes. The fourth byte of each pixel is stepped over without use.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

public class RgbToGrayStridedConverter extends PixelConverter {
    public RgbToGrayStridedConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int i;
        int j;
        int m;
        int n;
        for (i = 0; i < lineCount; i++) {
            j = (i * sourceStride) + srcOff;
            m = (i * destStride) + destOffset;
            for (n = 0; n < pixCount; n++) {
                int b = src[j++];
                int g = src[j++];
                int r = src[j++];
                // Each byte is masked with 255 before weighting, so values above 127 count as
                // positive, and the double sum is truncated when cast to byte.
                dest[m] = (byte) ((0.0722 * (double) (255 & b)) + ((0.7152 * (double) (255 & g)) + (0.2126 * (double) (255 & r))));
                m++;
                j++; // skip the fourth byte of each pixel
            }
        }
    }
}
