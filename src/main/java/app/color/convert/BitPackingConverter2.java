/*
 * Packs each row of little-endian 32-bit source pixels into bytes of destination palette indices
 * narrower than 8 bits. Each pixel's color goes through the palette; a result above maxValue
 * becomes paletteShift, and the result is shifted to bitOffset and ORed into packBuffer. The
 * buffer is written out and cleared when the offset goes negative or the row ends, and packBuffer
 * is a field, so calls on one instance share it.
 */
package app.color.convert;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converter scenario, when pixels are packed into palette indices of less than 8 bits.
 */
public class BitPackingConverter2 extends PackedPaletteConverter {

    // used for packing the target
    public byte packBuffer;

    public BitPackingConverter2(
            int width,
            int paletteEntries,
            int sourceStride,
            JpegColorSpace sourceFormat,
            IntRectangle layoutHint,
            JpegColorSpace destinationFormat,
            int destinationLineSize,
            IntSource sourcePalette,
            int outputDataOffset)
    {
        super(width, paletteEntries, sourceStride, sourceFormat, layoutHint.duplicate(), destinationFormat, destinationLineSize, sourcePalette,
                outputDataOffset);
    }

    @Override
	public void packRow(
            byte[] sourceData,
            int dataOffset,
            int outputBitOffset,
            int pixelCount,
            int rowCount,
            byte[] resultData,
            int actualDataOffset,
            int bytesCount,
            int actualBitOffset) {
        for (int j = 0; j < rowCount; j++) {
            int lineOffset = sourceStride * j + dataOffset;
            int outputDataOffset = j * bytesCount + actualDataOffset;
            // Every row restarts at actualBitOffset, so rows never share a partly filled byte.
            int bitOffset = actualBitOffset;

            for (int i = 0; i < pixelCount; i++) {
                int pixelIndex = bytesPerRow * i + lineOffset;

                // little-endian 32-bit source pixel
                int color = sourceData[pixelIndex] & 0xFF
                        | (sourceData[pixelIndex + 1] & 0xFF) << 8
                        | (sourceData[pixelIndex + 2] & 0xFF) << 16
                        | (sourceData[pixelIndex + 3] & 0xFF) << 24;
                int result = palette.get(color);

                if (result > maxValue) {
                    result = paletteShift;
                }

                // The MSB is on the left and LSB on the right
                int packedPixel = result << bitOffset;
                packBuffer = (byte)(packedPixel & 0xFF | packBuffer & 0xFF);
                // With 4 destination bits and a start offset of 4, the first pixel fills the high
                // nibble, the offset drops to 0, the second fills the low nibble, and -4 triggers
                // the write.
                bitOffset -= destBitsPerPixel;

                // The row-end check writes a partly filled last byte that would otherwise be lost.
                if (bitOffset < 0 || i + 1 == pixelCount) {
                    bitOffset = shift;
                    resultData[outputDataOffset] = packBuffer;
                    // Clearing is needed because the OR above accumulates, and old bits would leak
                    // into the next byte.
                    packBuffer = 0;
                    outputDataOffset++;
                }
            }
        }
    }
}
