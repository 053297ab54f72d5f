/*
 * Expands one-byte samples into four-byte pixels, row by row. The first three bytes are clamped
 * from ch, and the fourth comes from Calculations.nestedProductSum applied to the sample's
 * fraction of 255.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

public class GammaCurveConverter extends PixelConverter {
    public GammaCurveConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int j, k, p, q;
        for (int l = 0; l < lineCount; l++) {
            int valPoint = (l * sourceStride) + srcOff;
            int pixPoint = (l * destStride) + destOffset;
            for (int m = 0; m < pixCount; m++) {
                double curve = (double) (255 & src[m + valPoint]) / 255.0d;
                // Since curve is never above 1.0, the min leaves it unchanged and both max calls
                // keep it, so gamma ends up equal to curve.
                double gamma = ValueConverter.minDouble(1.0d, curve);
                gamma = ValueConverter.maxDouble(gamma, curve);
                gamma = ValueConverter.maxDouble(gamma, curve);
                // The guard skips the division when gamma is within 0.001 of 1, as for a source
                // byte of 255 where 1 - gamma is 0. Otherwise curve - gamma is 0, so ch is 0 in
                // both cases and the first three bytes are written as 0.
                double ch = ValueConverter.absDouble(gamma - 1.0d) < 0.001 ? 0.0d : (curve - gamma) / (1.0d - gamma);
                ch = ch * 255.0d;
                j = pixPoint + 1;
                dest[pixPoint] = (byte) (int) ValueConverter.maxDouble(0.0d, ValueConverter.minDouble(255.0d, ch));
                k = j + 1;
                dest[j] = (byte) (int) ValueConverter.maxDouble(0.0d, ValueConverter.minDouble(255.0d, ch));
                p = k + 1;
                dest[k] = (byte) (int) ValueConverter.maxDouble(0.0d, ValueConverter.minDouble(255.0d, ch));
                q = p + 1;
                dest[p] = (byte) (int) Calculations.nestedProductSum(gamma, 255.0d, 255.0d, 0.0d);
                pixPoint = q;
            }
        }
    }
}
