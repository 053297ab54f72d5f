/*
 * Converts 2-byte source pixels to 16-bit 5-5-5 gray, two bytes per pixel with the low byte first;
 * only the first byte of each source pixel is read.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class GrayToRgb555Converter extends PixelConverter {

    public GrayToRgb555Converter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                // 8.2258... = 255 / 31 scales an 8-bit channel down to 5 bits
                int gray = (int) ((srcBuf[x * 2 + srcI] & 255) / 8.225806451612904 + 0.5) & 0x1f;
                // The same 5-bit value fills all three fields: gray byte 128 gives 16, so 0x4210,
                // written as 0x10 then 0x42.
                int rgb555 = gray << 10 | gray << 5 | gray;
                dstBuf[dstI++] = (byte) (rgb555 & 255);
                dstBuf[dstI++] = (byte) ((rgb555 & 65280) >> 8);
            }
        }
    }
}
