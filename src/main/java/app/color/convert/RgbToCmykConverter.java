/*
 * Converts four-byte source pixels stored as blue, green, red and one unused byte into four-byte
 * C, M, Y, K pixels. Each component is inverted to 0..1 and the smallest becomes the key. The
 * other three are then rescaled by the remaining 1 − key before they are turned into bytes.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;

public class RgbToCmykConverter extends PixelConverter {

	public RgbToCmykConverter(final int sourceStride,
			final int destinationStride,
			final int channelCount,
			final JpegColorSpace colorFormat,
			final IntRectangle sourceRegion,
			final JpegColorSpace colorFormat1,
			final int sourcePreOffset) {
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
				// source pixels are stored as blue, green, red and one unused byte
				int blue = inputData [srcIndex++] & 255;
				int green = inputData [srcIndex++] & 255;
				int red = inputData [srcIndex++] & 255;
				srcIndex++;

				double cyan = 1D - red / 255D;
				double magenta = 1D - green / 255D;
				double yellow = 1D - blue / 255D;
				// The key is the smallest of cyan, magenta and yellow, and the extra 1D bound
				// keeps it at most 1.
				double key = ValueConverter.minDouble(ValueConverter.minDouble(ValueConverter.minDouble(1D, cyan), magenta), yellow);
				double keyCyan;
				double keyMagenta;
				double keyYellow;
				// Near-pure black leaves 1 − key close to zero, so the chroma parts are forced to
				// 0 instead of dividing by it.
				if (ValueConverter.absDouble(key - 1D) < 0.001D){
					keyCyan = 0D;
					keyMagenta = 0D;
					keyYellow = 0D;
				} else {
					double remaining = 1D - key;
					// Example: pure red (255, 0, 0) gives cyan 0, magenta 1, yellow 1 and key 0,
					// so the ratios stay 0, 1 and 1.
					keyCyan = (cyan - key) / remaining;
					keyMagenta = (magenta - key) / remaining;
					keyYellow = (yellow - key) / remaining;
				}

				uncompressedData [dstIndex++] = (byte)(int) Calculations.nestedProductSum(keyCyan, 255D, 255D, 0D);
				uncompressedData [dstIndex++] = (byte)(int) Calculations.nestedProductSum(keyMagenta, 255D, 255D, 0D);
				uncompressedData [dstIndex++] = (byte)(int) Calculations.nestedProductSum(keyYellow, 255D, 255D, 0D);
				uncompressedData [dstIndex++] = (byte)(int) Calculations.nestedProductSum(key, 255D, 255D, 0D);
			}
		}
	}
}
