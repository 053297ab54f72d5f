/*
 * Converts 3-byte pixels to 4-byte CMYK-style output. Each source byte is inverted to 0..1, the
 * smallest becomes k, and the other three are rescaled by 1 - k before being written with k.
 * Output order is c, m, y_, k, so the first source byte ends up third.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class RgbToCmykConverter2
        extends PixelConverter {

    public RgbToCmykConverter2(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                double b = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double g = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double r = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double k = Math.min(Math.min(Math.min(1.0, r), g), b);
                double c, m, y_;
                // k within 0.001 of 1 means every source byte is near 0. 1 - k is then about 0, so
                // the division is skipped and c, m and y_ are set to 0.
                if (Calculations.absDouble(k - 1.0) < 0.001) {
                    c = m = y_ = 0.0;
                } else {
                    // Source bytes 255, 0, 0 give b = 0, g = r = 1 and k = 0, hence c = m = 1 and
                    // y_ = 0.
                    c = (r - k) / (1.0 - k);
                    m = (g - k) / (1.0 - k);
                    y_ = (b - k) / (1.0 - k);
                }
                dstBuf[dstI++] = (byte) Calculations.nestedProductSum(c, 255.0, 255.0, 0.0);
                dstBuf[dstI++] = (byte) Calculations.nestedProductSum(m, 255.0, 255.0, 0.0);
                dstBuf[dstI++] = (byte) Calculations.nestedProductSum(y_, 255.0, 255.0, 0.0);
                dstBuf[dstI++] = (byte) Calculations.nestedProductSum(k, 255.0, 255.0, 0.0);
            }
        }
    }
}
