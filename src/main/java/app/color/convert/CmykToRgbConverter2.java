package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts from CMYK32 to RGB24.
 */
public class CmykToRgbConverter2 extends PixelConverter {

    /**
     * Converts from CMYK32 to RGB24.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public CmykToRgbConverter2(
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
			   byte[] sourceData, int dataOffset,
	           int bitOffset,
	           int pixelCount,
	           int rowCount,
	           byte[] resultData,
	           int actualDataOffset,
	           int bytesCount) {
    	int cmykSize = sourceFormat.channelBits.length;

		for (int j = 0; j < rowCount; j++) {

			int lineOffset = sourceStride * j + dataOffset;
			int sourceOffset = lineOffset;

			int outputDataOffset = j * bytesCount + actualDataOffset;

			for (int i = 0; i < pixelCount; i++) {
				// c, m, y, k are the factors of their color.
				sourceOffset = lineOffset;

				// Each factor is 1 - v/255. For example, byte 255 gives 0 and byte 0 gives 1.
				double c = 1 - ((double)((int)sourceData[sourceOffset++] & 255)) / 255;
				double m = 1 - ((double)((int)sourceData[sourceOffset++] & 255)) / 255;
				double y = 1 - ((double)((int)sourceData[sourceOffset++] & 255)) / 255;
				double k = 1 - ((double)((int)sourceData[sourceOffset++] & 255)) / 255;

				// changes in factors depending on the black factor affect all colors
				int r = (int)Calculations.nestedProductSum((1.0D - c) * 255.0D, 1.0D - k, 255.0D, 0.0D);
				// Before the helper calls, g is the M byte times K/255; b follows the same rule
				// with Y. For example, M 200 with K 255 gives 200, and with K 0 gives 0.
				int g = (int)ValueConverter.minDouble(255.0D, ValueConverter.maxDouble(0.0D, (1.0D - m) * 255.0D * (1.0D - k)));
				int b = (int)ValueConverter.minDouble(255.0D, ValueConverter.maxDouble(0.0D, (1.0D - y) * 255.0D * (1.0D - k)));

				// Output pixels are 3 bytes, with no alpha.
				resultData[outputDataOffset++] = (byte)r;
				resultData[outputDataOffset++] = (byte)g;
				resultData[outputDataOffset++] = (byte)b;

				lineOffset += 4;
			}
		}
	}
}
