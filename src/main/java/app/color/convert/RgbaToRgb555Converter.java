/*
 * Converts 4-byte source pixels to 16-bit 5-5-5 output, two bytes per pixel, low byte first. The
 * first three source bytes are weighted by the fourth over 255 and then scaled to 0..31. The first
 * byte's result fills bits 10–14 and the third's bits 0–4.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class RgbaToRgb555Converter extends PixelConverter {

    public RgbaToRgb555Converter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                int px = x * 4 + srcI;
                // Inverted here and inverted again in the products below, so (1 - m) * 255 is the
                // raw second byte and a is the fourth byte / 255.
                double c = 1.0 - (srcBuf[px++] & 255) / 255.0;
                double m = 1.0 - (srcBuf[px++] & 255) / 255.0;
                double y_ = 1.0 - (srcBuf[px++] & 255) / 255.0;
                double k = 1.0 - (srcBuf[px++] & 255) / 255.0;
                double a = 1.0 - k;
                byte r = (byte) Calculations.nestedProductSum((1.0 - c) * 255.0, a, 255.0, 0.0);
                byte g = (byte) Calculations.maxDouble(0.0, Calculations.minDouble(255.0, (1.0 - m) * 255.0 * a));
                byte b = (byte) Calculations.maxDouble(0.0, Calculations.minDouble(255.0, (1.0 - y_) * 255.0 * a));
                // 8.2258... = 255 / 31 scales an 8-bit channel down to 5 bits
                int rgb555 = (int) ((b & 255) / 8.225806451612904 + 0.5) & 0x1f;
                rgb555 |= ((int) ((g & 255) / 8.225806451612904 + 0.5) & 0x1f) << 5;
                rgb555 |= ((int) ((r & 255) / 8.225806451612904 + 0.5) & 0x1f) << 10;
                dstBuf[dstI++] = (byte) (rgb555 & 255);
                dstBuf[dstI++] = (byte) ((rgb555 & 65280) >> 8);
            }
        }
    }
}
