/*
 * Converts three-byte Y, Cb, Cr pixels to three-byte R, G, B pixels. It uses chroma lookup tables
 * built in the constructor and a shared table from JpegDecoder.getLimitTables(). Each channel is
 * read from that table at k = limitTables.length plus Y plus its chroma term.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;
import imaging.jpeg.JpegSegment;
import app.jpeg2.JpegDecoder;

public class YuvToRgbLutConverter extends PixelConverter {

	public final JpegSegment limitTables = JpegDecoder.getLimitTables();
	public int [] crToRed = new int [256];
	public int [] cbToBlue = new int [256];
	public int [] crToGreen = new int [256];
	public int [] cbToGreen = new int [256];

	public YuvToRgbLutConverter(int sourceStride,
			int destinationStride,
			int channelCount,
			JpegColorSpace colorFormat,
			IntRectangle sourceRegion,
			JpegColorSpace colorFormat1,
			int destinationOffset) {

		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				destinationOffset);

		// 16.16 fixed-point tables for the YCbCr to RGB conversion
		for (int p = -128, x = 0; x <= 255; x++, p++) {
			// Red and blue entries are pre-rounded integers: Cr 255 (p = 127) gives (91881 × 127 +
			// 32768) >> 16 = 178, and Cr 0 gives −179.
			crToRed[x] = ((toFixed(1.402) * p) + 32768) >> 16;
			cbToBlue[x] = ((toFixed(1.772) * p) + 32768) >> 16;
			// The green pair stays in 16.16 form and is shifted only after the Cb and Cr terms are
			// added, and the 32768 in cbToGreen makes that arithmetic shift round to nearest.
			crToGreen[x] = (((-toFixed(0.71414)) * p));
			cbToGreen[x] = ((-toFixed(0.34414)) * p) + 32768;
		}
	}

	@Override
	public void convertLine(byte [] inputData,
			int sourceOffset,
			int sourceRow,
			int width,
			int height,
			byte [] outputData,
			int destinationOffset,
			int destinationStride) {
		final int k = limitTables.length;
		final byte [] limitTable = limitTables.data;

		// converts packed 3-byte pixels
		for (int i = 0; i < height; i++) {
			int x = sourceStride * i + sourceOffset;
			int y = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {

				short yy = (short) (inputData[x] & 0xff);
				short cb = (short) (inputData[x + 1] & 0xff);
				short cr = (short) (inputData[x + 2] & 0xff);

				outputData [y++] = limitTable[k + yy + crToRed[cr]];

				outputData [y++] = limitTable[k + yy + ((cbToGreen[cb] + crToGreen[cr]) >> 16)];

				outputData [y++] = limitTable[k + yy + cbToBlue[cb]];

				x += 3;
			}
		}
	}

	public static int toFixed(final double x) {
		return (int)(x * (1 << 16) + 0.5);
	}
}
