package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts 32-bit pixels to RGB555.
 */
public class Rgb555Converter extends PixelConverter {

    /**
     * Initializes the converter instance.
     *
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public Rgb555Converter(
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

        for (int j = 0; j < rowCount; j++) {
            int lineStartOffset = sourceStride * j + dataOffset;
            outputDataOffset = bytesCount * j + actualDataOffset;

            for (int i = 0; i < pixelCount; i++) {
                // Source pixels are 4 bytes, read as blue, green, red. The fourth byte is ignored.
                int inputDataOffset = i * 4 + lineStartOffset;

                // 255 / 31: scales an 8-bit channel down to 5 bits
                double divisor = 8.225806451612904;
                double blue = (sourceData[inputDataOffset++] & 0xFF) / divisor;
                // Adding 0.5 before truncating rounds to the nearest value. For example, 200 /
                // 8.2258 = 24.3 gives 24, and 255 gives 31.5, truncated to 31.
                blue += 0.5D;
                int blueValue = (int) blue & 0x1F;

                double green = (sourceData[inputDataOffset++] & 0xFF) / divisor;
                green += 0.5D;
                int greenValue = (int)green & 0x1F;

                double red = (sourceData[inputDataOffset] & 0xFF) / divisor;
                red += 0.5D;
                int redValue = (int)red & 0x1F;

                // Blue takes bits 0-4, green bits 5-9 and red bits 10-14. Bit 15 stays zero.
                int rgb = blueValue | (greenValue << 5) | (redValue << 10);
                // The low byte is written first. For example, pure red 31 gives 0x7C00, written as
                // 0x00 then 0x7C.
                resultData[outputDataOffset++] = (byte)(rgb & 0xFF);
                resultData[outputDataOffset++] = (byte)((rgb & 0xFF00) >> 8);
            }
        }
    }
}
