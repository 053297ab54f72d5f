package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Copies every second byte of the whole source buffer.
 */
public class SkipOddBytesConverter extends PixelConverter
{
	public SkipOddBytesConverter(
			int width,
			int paletteEntries,
			int sourceStride,
			JpegColorSpace sourceFormat,
			IntRectangle layoutHint,
			JpegColorSpace destinationFormat,
			int destinationStride)
	{
		super(width,
			paletteEntries,
			sourceStride,
			sourceFormat,
			layoutHint.duplicate(),
			destinationFormat,
			destinationStride);

	}

	/**
	 * Converts line of source data to destination data.
	 *
	 * @param sourceData       Source data.
	 * @param dataOffset       Data offset.
	 * @param bitOffset        Bit offset.
	 * @param pixelCount       Rectangle width.
	 * @param rowCount         Rectangle height.
	 * @param resultData       Output data.
	 * @param actualDataOffset Output data offset in bytes.
	 * @param bytesCount       Destination line size.
	 */
	@Override
	public void convertLine(byte[] sourceData, int dataOffset, int bitOffset, int pixelCount, int rowCount, byte[] resultData, int actualDataOffset, int bytesCount)
	{

		// All parameters except the two arrays are ignored. Writing always starts at index 0 and
		// covers the whole source array, so resultData must hold at least (sourceData.length + 1)
		// / 2 bytes. For example, 5 source bytes give 3.
		int resultIdx = 0;

		for (int i = 0; i < sourceData.length; i += 2, resultIdx += 1 )
		{
			resultData[resultIdx] =	sourceData[i];
		}

	}
}
