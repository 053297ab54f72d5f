/*
 * Converts one-byte gray pixels to three-byte pixels by writing each source byte three times.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class GrayToRgbConverter
        extends PixelConverter {

    public GrayToRgbConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                // The source advances one byte per pixel and the destination three, so a row of
                // width pixels reads width bytes and writes 3 * width.
                byte r = srcBuf[srcI++];
                dstBuf[dstI++] = r;
                dstBuf[dstI++] = r;
                dstBuf[dstI++] = r;
            }
        }
    }
}
