/*
 * Converts three-byte Y, Cb, Cr pixels to four-byte pixels. Cyan, magenta and yellow are first
 * formed from the JPEG YCbCr-to-RGB equations, then a key is extracted and the rest are rescaled.
 * Finally (1 − part) × 255 × (1 − key) is written for each part, followed by (1 − key) × 255, each
 * clamped to 0..255.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import app.wmf.math.ValueConverter;

public class YuvToCmykConverter extends PixelConverter {

	public YuvToCmykConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int sourcePreOffset) {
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
		for (int i = 0; i < height; i++) {
			int x = sourceStride * i + sourceOffset;
			int y = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {
				double yy = (short) (inputData[x] & 0xff);
				double cb = (short) (inputData[x + 1] & 0xff) - 128;
				double cr = (short) (inputData[x + 2] & 0xff) - 128;
				float c = 1 - ((float)(1.402 * cr + yy) / 255);
				float m = 1 - ((float)(yy - 0.34414 * cb - cr * 0.71414) / 255);
				float yel = 1 - ((float)(cb * 1.772 + yy) / 255);
				// The key is the smallest of the three parts, bounded by 1.
				float k = ValueConverter.minFloat(ValueConverter.minFloat(ValueConverter.minFloat(1,c),m),yel);

				// A near-black pixel zeroes the parts rather than dividing by a 1 − k close to 0.
				if (ValueConverter.absFloat(k-1) < 0.001) {
					c=0;
					m=0;
					yel=0;
				} else {
					c = (c-k)/(1-k);
					m = (m-k)/(1-k);
					yel = (yel-k)/(1-k);
				}

				// Because the parts were divided by 1 − k, this product simplifies back to 255
				// minus 255 times the unnormalised part, which is the clamped red; Y 255 with Cb
				// and Cr at 128 writes 255, 255, 255, 255.
				uncompressedData[y++] = (byte)(int) ValueConverter.maxFloat(0, ValueConverter.minFloat(255,(1-c)*255*(1-k)));
				uncompressedData[y++] = (byte)(int) ValueConverter.maxFloat(0, ValueConverter.minFloat(255,(1-m)*255*(1-k)));
				uncompressedData[y++] = (byte)(int) ValueConverter.maxFloat(0, ValueConverter.minFloat(255,(1-yel)*255*(1-k)));
				uncompressedData[y++] = (byte)(int) ValueConverter.maxFloat(0, ValueConverter.minFloat(255,(1-k)*255));

				x += 3;
			}
		}
	}
}
