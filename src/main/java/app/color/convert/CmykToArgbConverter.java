package app.color.convert;

import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts from CMYK32 to ARGB32.
 */
public class CmykToArgbConverter extends PixelConverter {

    /**
     * Converts from CMYK32 to ARGB32.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationLineSize Destination stride.
     */
    public CmykToArgbConverter(
            int width,
            int paletteEntries,
            int sourceStride,
            JpegColorSpace sourceFormat,
            IntRectangle layoutHint,
            JpegColorSpace destinationFormat,
            int destinationLineSize) {
        super(width, paletteEntries, sourceStride, sourceFormat, layoutHint.duplicate(), destinationFormat, destinationLineSize);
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
    public void convertLine(byte[] sourceData, int dataOffset, int bitOffset,
            int pixelCount, int rowCount, byte[] resultData, int actualDataOffset, int bytesCount) {
		for (int j = 0; j < rowCount; j++) {
			int lineStartOffset = sourceStride * j + dataOffset;

			int sourceDataOffset = lineStartOffset;
			int lineStartOutputOffset = bytesCount * j + actualDataOffset;

			for (int i = 0; i < pixelCount; i++) {
				// The source pixel size in bytes is the number of channels, one byte each. Only
				// the first four bytes of a pixel are read.
				int cmykSize = sourceFormat.channelBits.length;

				int cyanOffset = cmykSize * i + sourceDataOffset;
				int magentaOffset = cmykSize * i + sourceDataOffset + 1;
				int yellowOffset = cmykSize * i + sourceDataOffset + 2;
				int blackOffset = cmykSize * i + sourceDataOffset + 3;

				// Each factor is 1 - v/255, so 1 - factor gives back v/255. For example, byte 51
				// gives factor 0.8 and 1 - factor 0.2.
				double cyanFactor = 1 - ((double)(sourceData[cyanOffset] & 0xFF) / 255);
				double magentaFactor = 1 - ((double)(sourceData[magentaOffset] & 0xFF) / 255);
				double yellowFactor = 1 - ((double)(sourceData[yellowOffset] & 0xFF) / 255);
				double blackFactor = 1 - ((double)(sourceData[blackOffset] & 0xFF) / 255);

				int r = (int)Calculations.nestedProductSum((1.0D - cyanFactor) * 255.0D, 1.0D - blackFactor, 255.0D, 0.0D);
				// Before the helper calls, g is the M byte times K/255; b follows the same rule
				// with Y. For example, M 128 with K 255 gives 128, and with K 0 gives 0.
				int g = (int)ValueConverter.minDouble(255.0D, ValueConverter.maxDouble(0.0D, (1.0D - magentaFactor) * 255.0D * (1.0D - blackFactor)));
				int b = (int)ValueConverter.minDouble(255.0D, ValueConverter.maxDouble(0.0D, (1.0D - blackFactor) * ((1.0D - yellowFactor) * 255.0D)));

				// Output pixels are always 4 bytes apart, whatever the destination format.
				int outputDataOffset = lineStartOutputOffset + 4 * i;

				resultData[outputDataOffset++] = (byte)r;
				resultData[outputDataOffset++] = (byte)g;
				resultData[outputDataOffset++] = (byte)b;
				// Alpha is always 255, fully opaque.
				resultData[outputDataOffset] = (byte)255;
			}
		}
	}
}
