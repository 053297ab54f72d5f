package app.color.convert;

import app.callback.ByteTransform;
import app.callback.IntSource;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Maps source bytes through lookupTable and merges the results into destination bytes, with
 * several source bytes per destination byte.
 */
public class IndexedPackConverter extends PaletteIndexPacker {
    public byte pending;

    public IndexedPackConverter(int srcStride, int dstStride, int bits, IntSource targetSource, JpegColorSpace srcFmt, IntRectangle bounds, int srcWidth, IntSource paletteSource, JpegColorSpace dstFmt, int destWidth, ByteTransform byteConverter, int cellSize) {
        super(srcStride, dstStride, bits, targetSource, srcFmt, bounds.duplicate(), srcWidth, paletteSource, dstFmt, destWidth, byteConverter, cellSize);
    }

    @Override
    public void convertLine(byte[] src, int srcOff, int pixStart, int pixCount, int lineCount, byte[] dest, int destOffset, int destStride) {
        int cellShift, mask, value, j;
        /** Index of the last source byte the row reaches. */
        int srcPixelsPerByte = (pixStart + (pixCount * bitsPerPixel) - 1) / 8;
        /** Source bytes read per row. */
        int srcBytesPerRow = (srcPixelsPerByte - (pixStart / 8)) + 1;
        /** Packed values per destination byte. */
        int srcPixShift = bitsPerPixel / destBitsPerPixel;
        /** Bit step between packed values in a destination byte. */
        int bitsPerByte = 8 / srcPixShift;
        /** Slot of the first value in the first destination byte. */
        int destLineOff = (pixStart % (srcPixShift * 8)) / 8;
        /** True when the row reaches the last byte of the layout; a partial byte is then flushed. */
        boolean isFullBlock = (srcPixelsPerByte == (((layoutHint.getRight() * bitsPerPixel) - 1) / 8));
        // With pixStart 8, pixCount 6 and bitsPerPixel 4, the last byte is (8 + 24 - 1) / 8 = 3
        // and the first is 1, so 3 source bytes are read per row.
        for (int i = 0; i < lineCount; i++) {
            // j indexes consecutive source bytes within the row.
            int srcPos = (i * sourceStride) + srcOff;
            int destPos = (i * destStride) + destOffset;
            cellShift = destLineOff;
            for (j = 0; j < srcBytesPerRow; ++j) {
                // Read signed; the next line masks it with 255 before the table lookup.
                mask = src[srcPos++];
                value = (lookupTable[(mask & 255)] & 255);
                // Each later slot shifts the mapped value right by another bitsPerByte bits.
                mask = (value >> (bitsPerByte * cellShift));
                pending = (byte) ((mask & 255) | (pending & 255));
                cellShift++;
                // Unflushed bits stay in pending and merge into the next row's first byte unless
                // the row-end flush below runs.
                if (cellShift != srcPixShift) {
                    continue;
                }
                cellShift = 0;
                dest[destPos++] = pending;
                pending = 0;
            }
            // A partial byte is flushed only when the row reaches the layout's right edge.
            if (isFullBlock && cellShift > 0) {
                dest[destPos++] = pending;
                pending = 0;
            }
        }
    }
}
