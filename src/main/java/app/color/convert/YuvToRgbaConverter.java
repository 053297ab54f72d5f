/*
 * Converts four-byte Y, Cb, Cr, alpha pixels into four-byte pixels holding 255 minus each
 * JPEG-derived red, green and blue value, and copies the alpha byte unchanged.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;

public class YuvToRgbaConverter extends PixelConverter {

	@Override
	public void convertLine(byte [] greyData, int sourceOffset, int sourceRow, int width, int height, byte [] outputData, int destinationOffset, int destinationStride) {
		int length = sourceFormat.channelBits.length;
		for (int i = 0; i < height; i++) {
			int l = sourceStride * i + sourceOffset;
			int j = i * destinationStride + destinationOffset;
			for (int h = 0; h < width; h++) {

				double yy = greyData[l] & 0xFF;
				double cb = greyData[l + 1] & 0xFF;
				double cr = greyData[l + 2] & 0xFF;
				// The source has four bytes per pixel, so l advances by 4, and the fourth byte is
				// copied as alpha without scaling.
				byte alpha = greyData[l + 3];
				l += 4;

				// inverted RGB, clamped to 0..255
				outputData[j++] = (byte) (int) ValueConverter.maxDouble(0D,
						ValueConverter.minDouble(255D, 255D - (1.402D * cr + yy - 179.456D)));
				outputData[j++] = (byte) (int) ValueConverter.maxDouble(0D,
						ValueConverter.minDouble(255D, 255D - (yy - 0.34414D * cb - cr * 0.71414D + 135.45984D)));
				outputData[j++] = (byte) (int) ValueConverter.maxDouble(0D,
						ValueConverter.minDouble(255D, 255D - (cb * 1.7718D + yy - 226.816D)));
				outputData[j++] = alpha;
			}
		}
	}

	public YuvToRgbaConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int sourcePreOffset) {
		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				sourcePreOffset);
	}
}
