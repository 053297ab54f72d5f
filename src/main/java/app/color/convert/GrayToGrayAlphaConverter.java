/*
 * Expands one-byte gray pixels into two-byte gray-plus-alpha pixels, copying each gray value and
 * setting alpha to 0xFF.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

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
		// Walks each row of the region, honouring the offsets and strides of both buffers.
		for ( int y = 0; y < height; y++ ) {
			// The destination advances two bytes per pixel and the source one, so a row of width 3
			// reads 3 source bytes and fills 6 destination bytes from these row bases.
			int i = destinationOffset + y * destinationStride;
			int j = sourceOffset + y * sourceStride;
			for ( int x = 0; x < width; x++ ) {
				uncompressedData[ i ] = inputData[ j ];
				// Alpha is fixed to fully opaque.
				uncompressedData[ i + 1 ] = (byte) 0xff;
				i += 2;
				j += 1;
			}
		}
	}
}
