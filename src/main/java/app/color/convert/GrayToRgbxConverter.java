package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts Gray8 to RGBx32.
 */
public class GrayToRgbxConverter extends PixelConverter {

    /**
     * Converts from Gray8 to RGBx32.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public GrayToRgbxConverter(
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
    public void convertLine(byte[] sourceData, int dataOffset, int bitOffset, int pixelCount, int rowCount,
                                      byte[] resultData, int actualDataOffset, int bytesCount) {
        int outputDataOffset = actualDataOffset;

        // Each row is located by stride in the source and by bytesCount in the destination. Bytes
        // past the last pixel of a row are never read or written.
        for (int j = 0; j < rowCount; j++) {
            int lineStartOffset = sourceStride * j + dataOffset;
            int lineStartOutputOffset = bytesCount * j + actualDataOffset;
            outputDataOffset = lineStartOutputOffset;

            for (int i = 0; i < pixelCount; i++) {
                // Gray8 uses one byte per pixel, so pixel i is byte i of the line.
                int pixelStartIndex = i + lineStartOffset;
                int gray = sourceData[pixelStartIndex] & 0xFF;
                resultData[outputDataOffset++] = (byte)gray;
                resultData[outputDataOffset++] = (byte)gray;
                resultData[outputDataOffset++] = (byte)gray;
                // Each pixel takes four destination bytes. The fourth is skipped and keeps
                // whatever resultData already held there.
                outputDataOffset++;
            }
        }
    }
}
