/*
 * Converts 4-byte source pixels to 4-byte output with opaque alpha. The first three output bytes
 * come from the third, second and first source bytes, each weighted by the fourth source byte over
 * 255.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class CmykToRgbaConverter extends PixelConverter {
    public CmykToRgbaConverter(int width, int paletteEntries, int sourceStride, JpegColorSpace sourceFormat, IntRectangle layoutHint, JpegColorSpace destinationFormat, int destinationLineSize) {
        super(width, paletteEntries, sourceStride, sourceFormat, layoutHint, destinationFormat, destinationLineSize);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        int channels = sourceFormat.channelBits.length;
        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                // Each byte is inverted here and inverted again below, so (1 - m) * 255 equals the
                // raw second byte and a equals the fourth byte / 255.
                double c = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double m = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double y_ = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double k = 1.0 - (srcBuf[srcI++] & 255) / 255.0;
                double a = 1.0 - k;
                dstBuf[dstI++] = (byte) Calculations.nestedProductSum((1.0 - y_) * 255.0, a, 255.0, 0.0);
                // Clamped to 0..255. A fourth byte of 0 makes a = 0, so this byte and the next are
                // 0 whatever the color bytes. Second and fourth bytes of 255 give 255.
                dstBuf[dstI++] = (byte) Calculations.minDouble(255.0, Calculations.maxDouble(0.0, (1.0 - m) * 255.0 * a));
                dstBuf[dstI++] = (byte) Calculations.minDouble(255.0, Calculations.maxDouble(0.0, (1.0 - c) * 255.0 * a));
                dstBuf[dstI++] = -1;
            }
        }
    }
}
