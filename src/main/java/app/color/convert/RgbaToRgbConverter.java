package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts from RGBa32 to RGB24.
 */
public class RgbaToRgbConverter extends PixelConverter {

    /**
     * Converts from RGBa32 to RGB24.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public RgbaToRgbConverter(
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
            // Each destination row starts bytesCount × j after actualDataOffset. Bytes past 3 ×
            // pixelCount in a row are left untouched.
            outputDataOffset = bytesCount * j + actualDataOffset;

            for (int i = 0; i < pixelCount; i++) {
                // Each source pixel is four bytes. The first three are copied in order and the
                // fourth is skipped, so output pixels are 3 bytes apart.
                int startIndex = i * 4 + lineOffset;
                resultData[outputDataOffset++] = sourceData[startIndex++];
                resultData[outputDataOffset++] = sourceData[startIndex++];
                resultData[outputDataOffset++] = sourceData[startIndex++];
            }
        }
    }
}
