package app.color.convert;

import com.aspose.slides.exceptions.ArgumentNullException;

import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Base scenario, which handles packed indices. Every packed index will be replaced with the destination bytes
 * of its palette entry. This converter can decompress packed indices if region layout allows.
 */
public abstract class IndexedPaletteConverter2 extends PixelConverter {
    /**
     * Built on the first convertLine and indexed by a whole source byte, so it needs an entry for
     * every value 0-255. Each entry holds the destination bytes of all pixels packed in that byte,
     * bytesPerGroup bytes per pixel.
     */
    public byte[][] paletteLookup;
    public final IntSource sourcePalette;
    public final int maxIndex;
    public final int pixelsPerByte;

    /**
     * Represents bytes count per palette index.
     */
    public final int bytesPerGroup;

    /**
     * Initializes the converter instance.
     * @param width Width in pixels.
     * @param paletteEntries Source palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationLineSize Destination stride.
     * @param sourcePalette Source palette.
     */
    public IndexedPaletteConverter2(
            int width,
            int paletteEntries,
            int sourceStride,
            JpegColorSpace sourceFormat,
            IntRectangle layoutHint,
            JpegColorSpace destinationFormat,
            int destinationLineSize,
            IntSource sourcePalette
    )
    {
        super(width, paletteEntries, sourceStride, sourceFormat, layoutHint.duplicate(), destinationFormat, destinationLineSize);

        // A null palette is rejected here rather than when the lookup table is first built.
        if (sourcePalette == null) throw new ArgumentNullException("sourcePalette");
        this.sourcePalette = sourcePalette;
        // For example, 4 bits per pixel gives 15.
        this.maxIndex = (int) ValueConverter.powerOrNaN(2D, this.bitsPerPixel) - 1;
        // Integer division: 1 bit per pixel gives 8, and 4 bits gives 2.
        this.pixelsPerByte = 8 / this.bitsPerPixel;
        int cnt = this.destBitsPerPixel / this.bitsPerPixel;
        // For example, 32 destination bits per pixel gives 4 bytes.
        this.bytesPerGroup = this.destBitsPerPixel / 8;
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
		// Padding makes every index up to maxIndex map to a palette color. The table is built once
		// and reused by later calls.
		if (paletteLookup == null) {
			paletteLookup = buildPalette(PixelConverter.padPalette(sourcePalette, bitsPerPixel).toArray());
		}

		int outputDataOffset = actualDataOffset;

		for (int j = 0; j < rowCount; j++) {
			int endBitOffset = pixelCount * bitsPerPixel + bitOffset;
			// Example: with 4 bits per pixel, bitOffset 4 and 3 pixels, endBitOffset is 16 and the
			// byte count is (15/8) - 0 + 1 = 2.
			int currentNecessarySrcBytesCount = (endBitOffset - 1) / 8 - (bitOffset / 8) + 1; //count of src bytes taking into account bitOffset and pixelCount

			// This is the position of the first wanted pixel inside the first byte. With bitOffset
			// 4 and 4 bits per pixel it is pixel 1, so copying skips one group.
			int unpackedPos =  (bitOffset % 8) / bitsPerPixel;
			int unpackedOffset = unpackedPos  * bytesPerGroup;
			int k = 0;
			int currentBitOffset = bitOffset;

			for (int i = 0; i < currentNecessarySrcBytesCount; i++) {
				int sourceOffset = Calculations.productPlusSum(sourceStride, j, i, dataOffset);

				// get index from sourceData
				int sourceIndex = ((int)sourceData[sourceOffset] & 0xFF);

				// replace index by color
				byte[] bytes = paletteLookup[sourceIndex];
				// Counts the pixels taken from this byte, up to the byte's end or to endBitOffset.
				// In the example above, byte 0 gives (8 - 4) / 4 = 1 and byte 1 gives (16 - 8) / 4
				// = 2.
				int byteCount = (ValueConverter.minInt((currentBitOffset + 8) / 8 * 8, endBitOffset) - currentBitOffset)/bitsPerPixel;

				int byteCount_x_bytesPerGroup = byteCount * bytesPerGroup;
				System.arraycopy(bytes, unpackedOffset, resultData, outputDataOffset+k, byteCount_x_bytesPerGroup);
				currentBitOffset += byteCount * bitsPerPixel;
				k+= byteCount_x_bytesPerGroup;
				// Only the first byte of a row may start mid-byte. Later bytes copy from their
				// first pixel.
				unpackedOffset = 0;
			}

			// Rows are bytesCount apart in the output, and k restarts at 0 for each row.
			outputDataOffset += bytesCount;
		}
	}

    /**
     * Receives the padded palette. The result must have the shape described at paletteLookup.
     */
    public abstract byte[][] buildPalette(int[] palette);
}
