package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts GrayAlpha16/8 to RGBa32.
 */
public class GrayAlphaToRgbaConverter2 extends PixelConverter {

    /**
     * Converts from GrayAlpha16/8 to RGBa32.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public GrayAlphaToRgbaConverter2(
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
			int lineOffset = sourceStride * j + dataOffset;
			outputDataOffset = bytesCount * j + actualDataOffset;

			// Source pixels are 2 bytes. Only the first byte, gray, is read; the second is skipped
			// rather than copied to alpha.
			for (int i = 0; i < pixelCount; i++) {
				int grayOffset = lineOffset;
				// Sign extension of the byte does not matter because it is cast back to byte
				// unchanged.
				int gray = sourceData[grayOffset];

				resultData[outputDataOffset++] = (byte)gray;
				resultData[outputDataOffset++] = (byte)gray;
				resultData[outputDataOffset++] = (byte)gray;
				// Alpha is always written as 255.
				resultData[outputDataOffset++] = (byte)255;

				lineOffset += 2;
			}
		}
	}
}
