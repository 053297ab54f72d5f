/*
 * Turns three-byte pixels stored as blue, green, red into two-byte gray-plus-alpha pixels, using
 * the luma weights 0.2126, 0.7152 and 0.0722 and an opaque alpha.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToGrayAlphaConverter extends PixelConverter {

	public RgbToGrayAlphaConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int sourcePreOffset) {
		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				sourcePreOffset);
	}

	@Override
	public void convertLine(byte [] inputData, int sourceOffset, int sourceRow, int width, int height, byte [] uncompressedData, int destinationOffset, int destinationStride) {
		int srcIndex = 0;
		int dstIndex = 0;

		for (int i = 0; i < height; i++) {
			srcIndex = sourceStride * i + sourceOffset;
			dstIndex = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {
				// Source pixels have no padding byte, so srcIndex advances exactly three per
				// pixel.
				double b = inputData [srcIndex++] & 255;
				double g = inputData [srcIndex++] & 255;
				double r = inputData [srcIndex++] & 255;
				// The weights add up to 1, so the sum stays in 0..255 and the int cast drops the
				// fraction; pure red 255 gives 54.2, which is stored as 54.
				uncompressedData[dstIndex++] = ((byte) (int) ((b * 0.0722) + ((g * 0.7152) + (r * 0.2126))));
				uncompressedData[dstIndex++] = (byte)-1;
			}
		}
	}
}
