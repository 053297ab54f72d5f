package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

/**
 * Turns each gray byte into gray plus an opaque alpha byte.
 */
public class GrayToGrayAlphaConverter extends PixelConverter {

	public GrayToGrayAlphaConverter(final int sourceStride,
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
		int i = 0;
		int j = 0;
		// Walks the whole input and ignores strides and offsets, so the output must hold twice
		// inputData.length bytes.
		while ( j < inputData.length ) {
			uncompressedData[ i ] = inputData[ j ];
			uncompressedData[ i + 1 ] = (byte) 0xff;
			i += 2;
			j += 1;
		}
	}
}
