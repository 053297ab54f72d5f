/*
 * Converts three-byte Y, Cb, Cr pixels to two-byte 15-bit colours, row by row. The constructor
 * fills four 16.16 fixed-point tables indexed by raw chroma bytes, and convertLine adds Y to their
 * terms, clips through the range-limit table and reduces each channel to 5 bits.
 */
package app.color.convert;

import app.drawing3.IntRectangle;
import app.jpeg2.JpegDecoder;
import f.g.b.yf0.cache2.JpegColorSpace;
import imaging.jpeg.JpegSegment;

public class YuvToRgb565Converter extends PixelConverter {

    public final JpegSegment lookup = JpegDecoder.getLimitTables(); // sample range-limit table
    public int[] crToRed = new int[256];
    public int[] cbToBlue = new int[256];
    public int[] crToGreen = new int[256];
    public int[] cbToGreen = new int[256];

    public YuvToRgb565Converter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits);

        // Pre-compute conversion lookup tables for YUV to RGB
        int cbValue = -128;
        // Index q stands for chroma q - 128. Red and blue terms are rounded to whole values here,
        // while green terms stay scaled, and cbToGreen carries the 32768 bias so the later shift
        // rounds.
        for (int q = 0; q <= 0xFF; q++, cbValue++) {
            crToRed[q] = ((toFixedPoint(1.402) * cbValue) + 32768) >> 16;
            cbToBlue[q] = ((toFixedPoint(1.772) * cbValue) + 32768) >> 16;
            crToGreen[q] = -toFixedPoint(0.71414) * cbValue;
            cbToGreen[q] = ((-toFixedPoint(0.34414) * cbValue) + 32768);
        }
    }

    /**
     * Rounds y to 16.16 fixed point, so 1.772 becomes 116130.
     */
    public static int toFixedPoint(double y) {
        return (int) ((y * 65536) + 0.5);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int rowY, rowCb, rowCr;
        int srcPtr, destPtr;
        int packedRGB;
        int dBlue, dGreen, dRed;

        int tableOffset = lookup.length;
        byte[] c = lookup.data;

        for (int i = 0; i < lineCount; i++) {
            srcPtr = (i * sourceStride) + srcOff;
            destPtr = (i * destStride) + destOffset;

            for (int j = 0; j < pixCount; j++) {
                rowY = (short) (0xFF & src[srcPtr++]);
                rowCb = (short) (0xFF & src[srcPtr++]);
                rowCr = (short) (0xFF & src[srcPtr++]);
                dRed = rowY + crToRed[rowCr];
                // Example: Cb 255 gives cbToBlue 225, so blue reads tableOffset + Y + 225. Across
                // all inputs the limit table is indexed from about 227 below tableOffset to 480
                // above it.
                dGreen = rowY + ((cbToGreen[rowCb] + crToGreen[rowCr]) >> 16);
                dBlue = rowY + cbToBlue[rowCb];
                dRed = c[tableOffset + dRed];
                dGreen = c[tableOffset + dGreen];
                dBlue = c[tableOffset + dBlue];
                // Scale 8-bit channels down to 5 bits
                dBlue = (int) (((double) (0xFF & dBlue) / 8.225806451612904) + 0.5) & 0x1F;
                dGreen = (int) (((double) (0xFF & dGreen) / 8.225806451612904) + 0.5) & 0x1F;
                dRed = (int) (((double) (0xFF & dRed) / 8.225806451612904) + 0.5) & 0x1F;
                // Red goes to bits 10-14, green to bits 5-9 and blue to bits 0-4, and the result
                // is stored low byte first.
                packedRGB = ((dRed << 10) | (dGreen << 5) | dBlue);
                dest[destPtr++] = (byte) (packedRGB & 0xFF);
                dest[destPtr++] = (byte) ((packedRGB & 0xFF00) >> 8);
            }
        }
    }
}
