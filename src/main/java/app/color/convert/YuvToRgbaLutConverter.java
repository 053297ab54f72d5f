/*
 * Converts three-byte Y, Cb, Cr pixels into four-byte pixels with the same fixed-point chroma
 * tables and shared limit table as the other lookup converters, producing blue, green, red and an
 * opaque 0xFF alpha.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import imaging.jpeg.JpegSegment;
import app.jpeg2.JpegDecoder;

public class YuvToRgbaLutConverter extends PixelConverter {

	public final JpegSegment limitTables = JpegDecoder.getLimitTables();
	public int [] crToRed = new int [256];
	public int [] cbToBlue = new int [256];
	public int [] crToGreen = new int [256];
	public int [] cbToGreen = new int [256];

	public YuvToRgbaLutConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int sourcePreOffset) {

		super(
				sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				sourcePreOffset);

		// 16.16 fixed-point tables for the YCbCr to RGB conversion
		for (int p = -128, x = 0; x <= 255; x++, p++) {
			// Entry x holds the value for chroma p = x − 128. Red and blue are already rounded
			// integers, while the green pair keeps 16.16 form and only cbToGreen carries the 32768
			// rounding term.
			crToRed[x] =(((toFixed(1.402) * p) + 32768) >> 16);
			cbToBlue[x] =(((toFixed(1.772) * p) + 32768) >> 16);
			crToGreen[x] =((-toFixed(0.71414)) * p);
			cbToGreen[x] =((-toFixed(0.34414)) * p) + 32768;
		}
	}

	@Override
	public void convertLine(byte [] inputData, int sourceOffset, int sourceRow, int width, int height, byte [] outputData, int destinationOffset, int destinationStride) {

		final int k = limitTables.length;
		final byte [] limitTable = limitTables.data;
		int srcIndex = 0;
		int dstIndex = 0;

		for (int i = 0; i < height; i++) {
			srcIndex = sourceStride * i + sourceOffset;
			dstIndex = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {
				int yy = inputData[srcIndex++];
				int cb = inputData[srcIndex++] & 255;
				int cr = inputData[srcIndex++] & 255;
				// yy is read without masking, so the & 255 here brings it back to 0..255 before
				// the k offset is added.
				int base = (yy & 255) + k;

				// output is written as blue, green, red, alpha
				outputData[dstIndex++] = limitTable[cbToBlue[cb] + base];
				// The two green terms are summed before the shift, so they are rounded only once.
				outputData[dstIndex++] = limitTable[((cbToGreen[cb] + crToGreen[cr]) >> 16) + base];
				outputData[dstIndex++] = limitTable[base + crToRed[cr]];
				outputData[dstIndex++] = (byte)-1;
			}
		}
	}

	public static int toFixed(final double x) {
		return (int)(x * (1 << 16) + 0.5);
	}
}
