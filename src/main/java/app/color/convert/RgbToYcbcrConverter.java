/*
 * Converts 3-byte pixels, read as red, green, blue, to 3-byte Y, Cb, Cr in integer arithmetic. The
 * constructor precomputes every weight times every byte value in 16.16 fixed point, so each output
 * byte is three lookups summed and shifted right by 16.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToYcbcrConverter
        extends PixelConverter {

    // Fixed-point (16.16) coefficient tables, 256 entries per coefficient
    public final int[] table;

    public static int toFixed(double d) {

        return (int) (d * 65536.0 + 0.5);
    }

    public RgbToYcbcrConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
        // Blocks of 256 from offset 0: Y weights for r, g and b; Cb weights for r, g and b; Cr
        // weights for g and b. The 512 block adds 32768 so the Y shift rounds.
        table = new int[2048];
        for (int v = 0; v <= 255; v++) {
            table[0 + v] = toFixed(0.299) * v;
            table[256 + v] = toFixed(0.587) * v;
            table[512 + v] = toFixed(0.114) * v + 32768;
            table[768 + v] = -toFixed(0.16874) * v;
            table[1024 + v] = -toFixed(0.33126) * v;
            // Adds the 128 chroma offset plus a rounding term. The Cb blue weight and the Cr red
            // weight are both 0.5, so the Cr sum reuses this block for red.
            table[1280 + v] = toFixed(0.5) * v + (128 << 16) + 32767;
            table[1536 + v] = -toFixed(0.41869) * v;
            table[1792 + v] = -toFixed(0.08131) * v;
        }
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                int r = srcBuf[srcI++] & 255;
                int g = srcBuf[srcI++] & 255;
                int b = srcBuf[srcI++] & 255;
                // White gives Y = (255 * 65536 + 32768) >> 16 = 255, because the three Y weights
                // sum to 65536. Cb and Cr come out as 128 because their weights cancel.
                dstBuf[dstI++] = (byte) (table[r] + table[256 + g] + table[512 + b] >> 16);
                dstBuf[dstI++] = (byte) (table[768 + r] + table[1024 + g] + table[1280 + b] >> 16);
                dstBuf[dstI++] = (byte) (table[1280 + r] + table[1536 + g] + table[1792 + b] >> 16);
            }
        }
    }
}
