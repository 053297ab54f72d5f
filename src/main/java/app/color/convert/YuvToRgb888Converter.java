/*
 * Converts three-byte Y, Cb, Cr pixels to three-byte pixels, row by row. It uses chroma tables
 * filled in the constructor with 13-bit fixed-point coefficients, plus a range-limit table that
 * clips each channel.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.jpeg2.JpegDecoder;
import f.g.b.yf0.cache2.JpegColorSpace;
import imaging.jpeg.JpegSegment;

public class YuvToRgb888Converter extends PixelConverter {

    public final JpegSegment lookup = JpegDecoder.getLimitTables(); // sample range-limit table
    public int[] crToRed = new int[256];
    public int[] cbToBlue = new int[256];
    public int[] crToGreen = new int[256];
    public int[] cbToGreen = new int[256];

    public YuvToRgb888Converter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);
        int cbValue = -128;
        // Index q stands for chroma q - 128. Red and blue terms are rounded with the 4096 bias and
        // a 13-bit shift, and the green bias is carried by cbToGreen so the summed green terms are
        // rounded once.
        for (int q = 0; q <= 0xFF; q++, cbValue++) {
            crToRed[q] = ((toFixedPoint(1.402) * cbValue) + 4096) >> 13;
            cbToBlue[q] = ((toFixedPoint(1.772) * cbValue) + 4096) >> 13;
            crToGreen[q] = -toFixedPoint(0.71414) * cbValue;
            cbToGreen[q] = (-toFixedPoint(0.34414) * cbValue) + 4096;
        }
    }

    /**
     * Rounds y to a 13-bit fraction, so 1.772 becomes 14516.
     */
    public static int toFixedPoint(double y) {
        return (int) ((y * 8192) + 0.5);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        short rowY, rowCb, rowCr;
        int d1;
        byte[] c = this.lookup.data; // range-limit table
        // Walks each requested row in steps of three. l is the limit table's origin, so Y
        // plus a chroma term may fall below 0 or above 255.
        for (int i = 0, l = this.lookup.length; i < lineCount; i++) {
            int intOff = sourceStride * i + srcOff; // src byte cursor
            int bytePos = i * destStride + destOffset; // dest byte cursor
            for (int j = 0; j < pixCount; j++, bytePos += 3, intOff += 3) {
                rowY = (short) (0xFF & src[intOff]);
                rowCb = (short) (0xFF & src[(intOff + 1)]);
                rowCr = (short) (0xFF & src[(intOff + 2)]);
                d1 = rowY + l;
                // Example: Cb 255 gives (14516 * 127 + 4096) >> 13 = 225, so a Y of 100 reads
                // limit-table entry l + 325.
                dest[bytePos] = c[(cbToBlue[rowCb]) + d1]; // blue
                dest[bytePos + 1] = c[(((cbToGreen[rowCb]) + (crToGreen[rowCr])) >> 13) + d1]; // green
                dest[bytePos + 2] = c[d1 + (crToRed[rowCr])]; // red
            }
        }
    }
}
