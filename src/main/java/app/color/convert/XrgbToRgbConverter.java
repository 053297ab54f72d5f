package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts from 32-bit pixels to RGB24 by dropping the fourth byte.
 */
public class XrgbToRgbConverter extends PixelConverter {

    /**
     * Converts from 32-bit pixels to RGB24.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public XrgbToRgbConverter(
            int width,
            int paletteEntries,
            int sourceStride,
            JpegColorSpace sourceFormat,
            IntRectangle layoutHint,
            JpegColorSpace destinationFormat,
            int destinationStride) {
        super(width, paletteEntries, sourceStride, sourceFormat, layoutHint.duplicate(), destinationFormat, destinationStride);
    }

    /**
     * Converts line of source data to destination data.
     * @param sourceData Source data.
     * @param dataOffset Data offset.
     * @param bitOffset Bit offset.
     * @param pixelCount Rectangle width.
     * @param rowCount Rectangle height.
     * @param resultData Output data.
     * @param actualDataOffset Output data offset in bytes.
     * @param bytesCount Destination line size.
     */
    @Override
    public void convertLine(
            byte[] sourceData,
            int dataOffset,
            int bitOffset,
            int pixelCount,
            int rowCount,
            byte[] resultData,
            int actualDataOffset,
            int bytesCount) {
        int outputDataOffset = actualDataOffset;

        for (int j = 0; j < rowCount; j++) {
            int lineOffset = sourceStride * j + dataOffset;
            // Rows start bytesCount apart, the per-row size that convert passes in. Output rows
            // may therefore be spaced wider than 3 × pixelCount, and the gap is left untouched.
            outputDataOffset = bytesCount * j + actualDataOffset;

            for (int i = 0; i < pixelCount; i++) {
                // Each source pixel is four bytes. The first three are copied in their own order
                // with no channel swap, and output pixels are packed 3 bytes apart.
                int startIndex = i * 4 + lineOffset;
                int second = startIndex + 1;
                int third = second + 1;
                resultData[outputDataOffset++] = sourceData[startIndex];
                resultData[outputDataOffset++] = sourceData[second];
                resultData[outputDataOffset++] = sourceData[third];
            }
        }
    }
}
