package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Copies all data without any conversion.
 */
public final class DirectCopyConverter extends PixelConverter {

	// whether source and destination strides are equal
	public final boolean sameStride;

    /**
     * Initializes the converter instance.
     * @param width Width in pixels.
     * @param paletteEntries Color table size.
     * @param sourceStride Line size in bytes.
     * @param layoutHint Layout hint.
     * @param destinationLineSize Destination line size in bytes.
     * @param colorSpace Color space.
     */
    public DirectCopyConverter(int width, int paletteEntries, int sourceStride, IntRectangle layoutHint,
								int destinationLineSize, JpegColorSpace colorSpace) {
        super(width, paletteEntries, sourceStride, colorSpace, layoutHint.duplicate(), colorSpace,
				destinationLineSize);

		// Equal strides are a precondition for the single bulk copy below.
		this.sameStride = (this.destStride == this.sourceStride);
    }

    /**
     * Converts line of source data to destination data.
     * @param sourceData Source data.
     * @param dataOffset Data offset.
     * @param bitOffset Bit offset.
     * @param pixelCount Rectangle width.
     * @param rowCount Rectangle height.
     * @param resultData Output data.
     * @param actualDataOffset Output data offset in bytes.
     * @param bytesCount Destination line size.
     */
	@Override
	public void convertLine(byte[] sourceData, int dataOffset, int bitOffset, int pixelCount, int rowCount,
									  byte[] resultData, int actualDataOffset, int bytesCount) {

    	int srcLastByte =  (bitOffset + pixelCount * bitsPerPixel - 1) / 8;
		int srcFirstByte = bitOffset / 8;

		// With equal strides, several rows, and bytes running from 0 to the line's last byte, rows
		// are contiguous in both buffers. One copy of bytesCount × rowCount bytes then covers
		// them, row padding included.
		if (sameStride && (rowCount > 1) &&
		(srcFirstByte == 0) && (srcLastByte == lastSourceByte)) {
			System.arraycopy(sourceData, dataOffset, resultData, actualDataOffset, bytesCount*rowCount );
		}
		else {
			// Otherwise each row copies only the bytes holding its pixels. A shared first or last
			// byte is copied whole, including neighbouring pixels' bits.
			int necessaryDstByteCount = srcLastByte - srcFirstByte + 1;

			for (int j = 0; j < rowCount; j++) {
				int lineOffset = dataOffset;
				int outputDataOffset = j * bytesCount + actualDataOffset;
				System.arraycopy(sourceData, lineOffset, resultData, outputDataOffset, necessaryDstByteCount);
				dataOffset  += sourceStride;
			}
		}
    }
}
