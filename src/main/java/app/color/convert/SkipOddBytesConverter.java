package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Copies the first byte of each two-byte pixel in the requested rows.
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

		for (int row = 0; row < rowCount; row++)
		{
			int i = row * sourceStride + dataOffset;
			int resultIdx = row * bytesCount + actualDataOffset;
			for (int col = 0; col < pixelCount; col++, i += 2, resultIdx += 1)
			{
				resultData[resultIdx] =	sourceData[i];
			}
		}

	}
}
