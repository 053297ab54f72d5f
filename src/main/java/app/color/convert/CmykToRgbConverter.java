/*
 * Turns four-byte pixels into one-byte luma values, row by row. Each pixel's first three bytes are
 * scaled by its fourth byte taken as a fraction of 255, and the three results are mixed with
 * weights 0.2126, 0.7152 and 0.0722 into one output byte.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class CmykToRgbConverter extends PixelConverter {
    public CmykToRgbConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int i;
        int j;
        int m;
        int n;
        for (int y = 0; y < lineCount; y++) {
            i = (y * sourceStride) + srcOff;
            j = (y * destStride) + destOffset;
            n = 0;
            while (n < pixCount) {
                // The two inversions cancel out, so u, v and w end up equal to the raw first,
                // second and third bytes, and k ends up equal to the fourth byte over 255.
                double r = 1.0 - ((double) (255 & src[i++]) / 255.0d);
                double x = 1.0 - ((double) (255 & src[i++]) / 255.0d);
                double y2 = 1.0 - ((double) (255 & src[i++]) / 255.0d);
                double k = 1.0 - (1.0 - ((double) (255 & src[i++]) / 255.0d));
                double u = 255.0d * (1.0d - r);
                double v = 255.0d * (1.0d - x);
                double w = 255.0d * (1.0d - y2);
                double red = Calculations.nestedProductSum(u, k, 255.0d, 0.0d);
                // Example: a second byte of 200 and a fourth byte of 128 give k of about 0.502 and
                // green of about 100.4, kept within 0 to 255.
                double green = ValueConverter.maxDouble(0.0d, ValueConverter.minDouble(255.0d, v * k));
                double blue = ValueConverter.maxDouble(0.0d, ValueConverter.minDouble(255.0d, w * k));
                m = j + 1;
                // Only one byte is written per pixel while the source advances four, and the cast
                // truncates the weighted sum.
                dest[j] = (byte) ((blue * 0.0722d) + ((green * 0.7152d) + (red * 0.2126d)));
                n++;
                j = m;
            }
        }
    }
}
