/*
 * Converts rows of 3-byte pixels to 16-bit 5-5-5 values, two bytes per pixel. Each byte is scaled
 * to 0..31 with rounding; the first source byte fills bits 0–4, the second bits 5–9, the third
 * bits 10–14, and bit 15 stays 0.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class BgrToRgb555Converter extends PixelConverter {

    public BgrToRgb555Converter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                int px = x * 3 + srcI;
                // 8.2258... = 255 / 31 scales an 8-bit channel down to 5 bits
                int blue = (int) ((srcBuf[px++] & 255) / 8.225806451612904 + 0.5);
                int rgb555 = blue & 0x1f;
                int green = (int) ((srcBuf[px++] & 255) / 8.225806451612904 + 0.5);
                rgb555 |= (green & 0x1f) << 5;
                int red = (int) ((srcBuf[px++] & 255) / 8.225806451612904 + 0.5);
                rgb555 |= (red & 0x1f) << 10;
                // Low byte first: source bytes 255, 128, 0 give 31 | 16 << 5 = 0x21F, written as
                // 0x1F then 0x02.
                dstBuf[dstI++] = (byte) (rgb555 & 255);
                dstBuf[dstI++] = (byte) ((rgb555 & 65280) >> 8);
            }
        }
    }
}
