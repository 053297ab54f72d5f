/*
 * Turns 4-byte source pixels into 3-byte pixels by copying the first three source bytes in reverse
 * order; the fourth source byte is dropped.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class BgrToRgbConverter
        extends PixelConverter {

    public BgrToRgbConverter(int width, int sourceStride, int height, JpegColorSpace sourceColorSpace, IntRectangle clipRect, JpegColorSpace targetColorSpace, int targetStride) {

        super(width, sourceStride, height, sourceColorSpace, clipRect.duplicate(), targetColorSpace, targetStride);
    }

    @Override
    public void convertLine(byte[] srcBuf, int srcOff, int srcLen, int width, int height, byte[] dstBuf, int dstOff, int dstLen) {

        for (int y = 0; y < height; y++) {
            int srcI = sourceStride * y + srcOff;
            int dstI = y * dstLen + dstOff;
            for (int x = 0; x < width; x++) {
                byte b = srcBuf[srcI++];
                byte g = srcBuf[srcI++];
                byte r = srcBuf[srcI];
                // Steps past the third byte and the unread fourth, so each source pixel spans four
                // bytes while each output pixel takes three.
                srcI += 2;
                dstBuf[dstI++] = r;
                dstBuf[dstI++] = g;
                dstBuf[dstI++] = b;
            }
        }
    }
}
