package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts from BGR24 to RGBa32.
 */
public class BgrToRgbaConverter extends PixelConverter {

    /**
     * Converts from BGR24 to RGBa32.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public BgrToRgbaConverter(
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
            // Each destination row starts bytesCount × j after actualDataOffset.
            outputDataOffset = bytesCount * j + actualDataOffset;

            for (int i = 0; i < pixelCount; i++) {
                // Source pixels are 3 bytes. Byte order is reversed on output so the third byte
                // comes first, then alpha 255 is appended.
                byte blue = sourceData[lineOffset];
                byte green = sourceData[lineOffset + 1];
                byte red = sourceData[lineOffset + 2];
                resultData[outputDataOffset++] = red;
                resultData[outputDataOffset++] = green;
                resultData[outputDataOffset++] = blue;
                resultData[outputDataOffset++] = (byte)255;
                // The source advances 3 bytes per pixel while 4 bytes are written.
                lineOffset += 3;
            }
        }
    }
}
