/*
 * Expands 2-byte gray pixels to 4-byte output by copying the first source byte into the first
 * three output bytes and setting the fourth to 255.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class GrayAlphaToRgbaConverter extends PixelConverter {

    public GrayAlphaToRgbaConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                byte r = srcBuf[srcI];
                // Moves past both source bytes. The second is never read, so source alpha does not
                // reach the output, and the written alpha is always opaque.
                srcI += 2;
                byte g = r;
                byte b = r;
                dstBuf[dstI++] = r;
                dstBuf[dstI++] = g;
                dstBuf[dstI++] = b;
                dstBuf[dstI++] = -1;
            }
        }
    }
}
