/*
 * Converts three-byte Y, Cb, Cr pixels into four-byte R, G, B, 255 pixels. It uses the same
 * fixed-point chroma tables as YuvToRgbaLutConverter and reads values from the JpegDecoder limit
 * table. The outer loop handles one source row and one destination row per iteration.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import imaging.jpeg.JpegSegment;
import app.jpeg2.JpegDecoder;

/**
 * Uses the same tables as YuvToRgbaLutConverter but writes R, G, B, 255.
 */
public class YuvToRgbaLutPackedConverter extends PixelConverter {

	public final JpegSegment limitTables = JpegDecoder.getLimitTables();
	public int [] crToRed = new int [256];
	public int [] cbToBlue = new int [256];
	public int [] crToGreen = new int [256];
	public int [] cbToGreen = new int [256];

	public YuvToRgbaLutPackedConverter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle sourceRegion, JpegColorSpace colorFormat1, int sourcePreOffset) {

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
			// Entry x is for chroma p = x − 128, so Cb 255 gives (116130 × 127 + 32768) >> 16 =
			// 225 for blue.
			crToRed[x] =(((toFixed(1.402) * p) + 32768) >> 16);
			cbToBlue[x] =(((toFixed(1.772) * p) + 32768) >> 16);
			crToGreen[x] =((-toFixed(0.71414)) * p);
			// Only cbToGreen carries the 32768 rounding term, so the green sum shifted right by 16
			// rounds to nearest.
			cbToGreen[x] =((-toFixed(0.34414)) * p) + 32768;
		}
	}

	@Override
	public void convertLine(byte [] inputData, int sourceOffset, int sourceRow, int width, int height, byte [] uncompressedData, int destinationOffset, int destinationStride) {

		final int k = limitTables.length;
		final byte [] limitTable = limitTables.data;

		// converts packed 3-byte pixels into 4-byte pixels
		for (int i = 0; i < height; i++) {
			int x = sourceStride * i + sourceOffset;
			int y = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {

				short yy = (short) (inputData[x] & 0xff);
				short cb = (short) (inputData[x + 1] & 0xff);
				short cr = (short) (inputData[x + 2] & 0xff);

				uncompressedData [y++] = limitTable[k + yy + crToRed[cr]];

				// For Y 128 with Cb and Cr at 128, both green terms are zero apart from the 32768,
				// so the index is k + 128.
				uncompressedData [y++] = limitTable[k + yy + ((cbToGreen[cb] + crToGreen[cr]) >> 16)];

				uncompressedData [y++] = limitTable[k + yy + cbToBlue[cb]];
				uncompressedData [y++] = (byte) (255);

				x += 3;
			}
		}
	}

	public static int toFixed(final double x) {
		return (int)(x * (1 << 16) + 0.5);
	}
}
