/*
 * Converts 3-byte pixels to 16-bit 5-5-5 values, two bytes per pixel, low byte first. Each byte is
 * scaled to 0..31 with rounding; the first source byte goes to bits 10–14, the second to bits 5–9
 * and the third to bits 0–4.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToRgb555Converter2 extends PixelConverter {

    public RgbToRgb555Converter2(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                int px = x * 3 + srcI;
                byte r = srcBuf[px++];
                byte g = srcBuf[px++];
                byte b = srcBuf[px++];
                // 8.2258... = 255 / 31 scales an 8-bit channel down to 5 bits
                int rgb555 = (int) ((b & 255) / 8.225806451612904 + 0.5) & 0x1f;
                rgb555 |= ((int) ((g & 255) / 8.225806451612904 + 0.5) & 0x1f) << 5;
                rgb555 |= ((int) ((r & 255) / 8.225806451612904 + 0.5) & 0x1f) << 10;
                // Source bytes 255, 128, 0 give 31 << 10 | 16 << 5 = 0x7E00, written as 0x00 then
                // 0x7E.
                dstBuf[dstI++] = (byte) (rgb555 & 255);
                dstBuf[dstI++] = (byte) ((rgb555 & 65280) >> 8);
            }
        }
    }
}
