/*
 * Turns four-byte CMYK-style source pixels into two-byte gray-plus-alpha pixels, one row per
 * iteration of the outer loop, using the source stride from PixelConverter and the destination
 * offset and stride passed in. Each channel is scaled by the fourth byte, the results are blended
 * with the 0.2126/0.7152/0.0722 luma weights, and alpha is set to 0xFF.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class CmykToGrayAlphaConverter extends PixelConverter {

	public CmykToGrayAlphaConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int startCol) {
		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				startCol);
	}

	@Override
	public void convertLine(byte [] inputData, int sourceOffset, int sourceRow, int width, int height, byte [] uncompressedData, int destinationOffset, int destinationStride) {
		int srcIndex = 0;
		int dstIndex = 0;

		for (int i = 0; i < height; i++) {
			srcIndex = sourceStride * i + sourceOffset;
			dstIndex = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {
				// cr, cb and cy are 1 minus byte/255, while the double inversion reduces ck to the
				// fourth byte over 255.
				double cr = (1 - ((inputData[srcIndex++] & 0xff) / 255D));
				double cb = (1 - ((inputData[srcIndex++] & 0xff) / 255D));
				double cy = (1 - ((inputData[srcIndex++] & 0xff) / 255D));
				double ck = (1 - (1 - ((inputData[srcIndex++] & 0xff) / 255D)));
				// decode CMYK to RGB
				double r = Calculations.nestedProductSum((1 - cr) * 255, ck, 255, 0);
				// Since 1 - cb is the green byte over 255, a green byte of 128 with a fourth byte
				// of 255 gives 255 × 0.502 × 1 = 128, clamped to 0..255.
				double g = ValueConverter.maxDouble(0, ValueConverter.minDouble(255, 255 * (1 - cb) * (ck)));
				double b = ValueConverter.maxDouble(0, ValueConverter.minDouble(255, 255 * (1 - cy) * (ck)));
				uncompressedData[dstIndex++] = (byte)(int)(b * 0.0722 + (g * 0.7152 + r * 0.2126));
				uncompressedData[dstIndex++] = (byte) 0xFF;
			}
		}
	}
}
