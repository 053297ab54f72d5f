/*
 * Converts three-byte Y, Cb, Cr pixels to RGB in floating point, looks each colour up in the
 * palette, and packs the resulting indices into destination bytes, highest bit position first.
 * Bits collect in pending and are written when the position goes below zero or the row ends.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.jpeg2.JpegDecoder;
import f.g.b.yf0.cache2.JpegColorSpace;
import imaging.jpeg.JpegSegment;

public class YuvToIndexedConverter extends PackedPaletteConverter {

    public final JpegSegment segment = JpegDecoder.getLimitTables(); // sample range-limit table

    public int[] crToRed = new int[256];
    public int[] cbToBlue = new int[256];
    public int[] crToGreen = new int[256];
    public int[] cbToGreen = new int[256];
    public byte pending;

    public YuvToIndexedConverter(int srcStride, int dstStride, int bits, JpegColorSpace srcFmt, IntRectangle bounds, JpegColorSpace dstFmt, int destBits, IntSource provider, int fill) {
        super(srcStride, dstStride, bits, srcFmt, bounds.duplicate(), dstFmt, destBits, provider, fill);

        // Pre-compute conversion lookup tables for YUV to RGB
        int cbValue = -128;
        for (int q = 0; q < 255; ++q, ++cbValue) {
            crToRed[q] = ((toFixedPoint(1.402) * cbValue) + 32768) >> 16;
            cbToBlue[q] = ((toFixedPoint(1.772) * cbValue) + 32768) >> 16;
            crToGreen[q] = -toFixedPoint(0.71414) * cbValue;
            cbToGreen[q] = ((-toFixedPoint(0.34414) * cbValue) + 32768);
        }
    }

    /**
     * Rounds to 16.16 fixed point, so 1.402 becomes 91881.
     */
    public static int toFixedPoint(double y) {
        return (int) ((y * 65536) + 0.5);
    }

    @Override
    public void packRow(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride, int subByte) {
        int rowY, rowCb, rowCr;
        int srcPtr, destPtr;
        int packedRGB;
        float fBlue, fGreen, fRed;
        int dBlue, dGreen, dRed;

        for (int i = 0; i < lineCount; i++) {
            srcPtr = (i * sourceStride) + srcOff;
            destPtr = (i * destStride) + destOffset;
            JpegSegment segment = this.segment;
            int tableOffset = segment.length;
            byte[] c = segment.data;
            int n = subByte;
            for (int j = 0; j < pixCount; j++) {
                rowY = 0xFF & src[srcPtr++];
                // Chroma bytes are centred on zero, so 0..255 becomes -128..127.
                rowCb = (0xFF & src[srcPtr++]) - 128;
                rowCr = (0xFF & src[srcPtr++]) - 128;

                // Example: Y 100, Cb 128, Cr 228 gives red 240.2, green 28.586 and blue 100, which
                // round to 240, 29 and 100.
                fRed = 1.402f * rowCr + rowY;
                fGreen = rowY - 0.34414f * rowCb - rowCr * 0.71414f;
                fBlue = rowCb * 1.772f + rowY;

                // Clamp each channel to 0..255 with rounding
                dBlue = fBlue < 0.0f ? 0 : fBlue > 255.0f ? 255 : (int) (fBlue + 0.5f);
                dGreen = fGreen < 0.0f ? 0 : fGreen > 255.0f ? 255 : (int) (fGreen + 0.5f);
                dRed = fRed < 0.0f ? 0 : fRed > 255.0f ? 255 : (int) (fRed + 0.5f);
                // Packs the clamped channels as an opaque ARGB int, since -16777216 is 0xFF000000.
                packedRGB = ((((-16777216) | (dRed << 16)) | (dGreen << 8)) | dBlue);

                int d = this.palette.get(packedRGB);
                if (d > maxValue) {
                    d = paletteShift;
                }
                // Casting d << n to byte keeps only its low 8 bits.
                byte b = (byte) (d << n);
                pending = (byte) ((b & 0xFF) | (pending & 0xFF));
                n -= destBitsPerPixel;
                // A byte is flushed when the next position would be below zero or at the row's
                // last pixel, so each row ends on a byte boundary and leaves pending at 0. After a
                // flush n restarts at shift, while each row's first byte starts at subByte.
                if (n >= 0 && !((j + 1) == pixCount)) {
                    continue;
                }
                n = shift;

                dest[destPtr] = pending;
                pending = 0;
                destPtr++;
            }
        }
    }
}
