/*
 * Expands 3-byte pixels to 4 bytes by copying the three bytes in order and appending 255 as an
 * opaque alpha.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToRgbaConverter extends PixelConverter {

    public RgbToRgbaConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                // The source advances three bytes per pixel and the destination four. Rows start
                // at sourceStride * y + srcOff and at y * dstLen + dstOff.
                byte r = srcBuf[srcI++];
                byte g = srcBuf[srcI++];
                byte b = srcBuf[srcI++];
                dstBuf[dstI++] = r;
                dstBuf[dstI++] = g;
                dstBuf[dstI++] = b;
                dstBuf[dstI++] = -1;
            }
        }
    }
}
