package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Expands gray samples to Y, Cb, Cr triples with neutral chroma.
 */
public class GrayToYuvConverter extends PixelConverter {
    public GrayToYuvConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        for (int line = 0; line < lineCount; line++) {
            int bytePos = destOffset + line * destStride; // dest byte cursor
            int intOff = srcOff + line * sourceStride; // src byte cursor
            // Walks pixCount pixels of each line and takes every second byte as Y. dest must hold
            // three bytes for each byte taken.
            for (int p = 0; p < pixCount; p++, intOff += 2) {
                dest[bytePos] = src[intOff];
                // -128 is byte 0x80, the zero point of Cb and Cr.
                dest[bytePos + 1] = -128;
                dest[bytePos + 2] = -128;
                bytePos += 3;
            }
        }
    }
}
