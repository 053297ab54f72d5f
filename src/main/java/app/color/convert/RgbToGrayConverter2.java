/*
 * Turns four-byte source pixels (blue, green, red, unused) into one-byte gray pixels with the
 * 0.2126/0.7152/0.0722 luma weights. Here uncompressedData is the input buffer and pixel is the
 * output buffer.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToGrayConverter2 extends PixelConverter {

	public RgbToGrayConverter2(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle srcRect, JpegColorSpace colorFormat1, int sourcePreOffset) {
		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				srcRect.duplicate(),
				colorFormat1,
				sourcePreOffset);
	}

	@Override
	public void convertLine(byte [] uncompressedData, int sourceOffset, int sourceRow, int width, int height, byte [] pixel, int destinationOffset, int destinationStride) {
		int srcIndex = 0;
		int dstIndex = 0;

		for (int i = 0; i < height; i++) {
			srcIndex = sourceStride * i + sourceOffset;
			dstIndex = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {
				// source pixels are stored as blue, green, red and one unused byte
				int blue = uncompressedData[srcIndex++] & 0xff;
				int green = uncompressedData[srcIndex++] & 0xff;
				int red = uncompressedData[srcIndex++] & 0xff;
				srcIndex++;
				// Example: blue 0, green 255 and red 0 give 0 + 182.376 + 0, which the int cast
				// truncates to 182.
				double r = red * 0.2126;
				double g = green * 0.7152;
				double b = blue * 0.0722;
				// Only one destination byte is written per pixel, and no alpha is added.
				pixel[dstIndex++] = (byte)(int)(b + (g + r));
			}
		}
	}
}
