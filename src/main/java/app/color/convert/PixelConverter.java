package app.color.convert;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;


import app.callback.ByteTransform;
import app.callback.IntSource;
import app.drawing3.IntRectangle;
import app.helpers.Calculations;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import f.g.b.yf0.cache2.ColorTable;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Context for bitmap color spaces conversions.
 */
public abstract class PixelConverter {
    public final int bitsPerPixel;
    public final int sourceStride;

    public final int destBitsPerPixel;
    public final int destStride;

    /**
     * Filled by copyTo in the constructor, into a rectangle this object creates.
     */
    public final IntRectangle layoutHint = new IntRectangle();
    public final JpegColorSpace sourceFormat;
    public final JpegColorSpace destFormat;

    /**
     * The last destination byte with data.
     */
    public final int lastByteIndex;

    /**
     * The first destination byte with data.
     */
    public final int lineBytes;

    /**
     * The last source byte index corresponding to the last pixel of the layout based on bits per pixel.
     * (If a row has 3 pixels and bpp == 4 then lastSourceByteIdx is 1)
     */
    public final int lastSourceByteIdx;

    /**
     * The last destination byte index corresponding to the last pixel of a full line.
     * (If a row has 3 pixels and dest bpp == 32 then lastSourceByte is 11)
     */
    public final int lastSourceByte;

    /**
     * The last pixel bit offset for the last pixel of the line in the destination.
     */
    public final int lastBitOffset;

    /**
     * The bit offset of the first layout pixel in the destination.
     */
    public final int lineBits;

    /**
     * The line width in pixels.
     */
    public final int width;

    /**
     * Initializes a new instance of the converter.
     * @param width Line width in pixels.
     * @param paletteEntries Color table size.
     * @param sourceStride Line size in bytes.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationLineSize Destination line size in bytes.
     */
    public PixelConverter(int width, int paletteEntries, int sourceStride, JpegColorSpace sourceFormat, IntRectangle layoutHint, JpegColorSpace destinationFormat, int destinationLineSize) {
        // Checks that both line sizes can hold the layout, and precomputes the byte bounds used by
        // convert and DirectCopyConverter.
        this.width = width;
        this.sourceStride = sourceStride;
        this.sourceFormat = sourceFormat;

        layoutHint.copyTo(this.layoutHint);

        this.destStride = destinationLineSize;
        this.destFormat = destinationFormat;
        this.destBitsPerPixel = this.destFormat.bitsPerPixel;

        // Example: layout x 2, right 5, 4 destination bits per pixel. That gives lineBits 8,
        // lastBitOffset 19, lineBytes 1 and lastByteIndex 2, so at least 2 destination bytes per
        // line are required.
        this.lineBits = this.layoutHint.x * this.destBitsPerPixel;
        this.lastBitOffset = this.layoutHint.getRight() * this.destBitsPerPixel - 1;
        this.lineBytes = this.lineBits / 8;
        this.lastByteIndex = this.lastBitOffset / 8;
        int minLineBytes = this.lastByteIndex - this.lineBytes + 1;

        if (destinationLineSize < minLineBytes)
            throw new ArgumentOutOfRangeException("destinationLineSize",
                    StringUtils.concatStrings(
                            "Expected at least "
                            , ValueConverter.formatIntWithDefaults(minLineBytes)
                            , " bytes for the line size, otherwise the destination data does not fit."
                    ));

        this.bitsPerPixel = this.sourceFormat.bitsPerPixel;
        int minSourceBytesCount = Calculations.quotientProductSum(this.bitsPerPixel , this.width , 7 , 8);

        // An undersized source stride fails here, at construction, rather than during conversion.
        if (sourceStride < minSourceBytesCount)
            throw new ArgumentOutOfRangeException("lineSize",
                    StringUtils.concatStrings(
                            "Expected at least "
                            , ValueConverter.formatIntWithDefaults(minSourceBytesCount)
                            , " bytes for the line size, otherwise the source data does not fit."
                    ));

        // Based on destination bits per pixel and full width. convert and DirectCopyConverter
        // compare a request's last byte with it to detect whole-line requests.
        this.lastSourceByte = (width * this.destBitsPerPixel - 1) / 8;
        this.lastSourceByteIdx = (this.layoutHint.getRight() * this.bitsPerPixel - 1) / 8;
    }

    /**
     * Pads the palette with zero entries up to 2^bitsPerPixel colors.
     * @param sourcePalette Source palette.
     * @param bitsPerPixel Bits per pixel.
     * @return The source palette if it is big enough, otherwise the padded palette.
     */
    public static IntSource padPalette(IntSource sourcePalette, int bitsPerPixel) {
        // Returns the same instance when it already has 2^bitsPerPixel or more entries. Otherwise
        // the new palette has exactly that many entries, with the extra ones 0. Larger palettes
        // are never truncated.
        int maxCount = (int) ValueConverter.powerOrNaN(2D, bitsPerPixel);
        int oldCount = sourcePalette.count();

        if (oldCount < maxCount) {
            int[] oldPalette = sourcePalette.toArray();
            int[] newPalette = new int[maxCount];

            // copy all colors from previous palette
            System.arraycopy(oldPalette, 0, newPalette, 0, oldPalette.length);

            sourcePalette = new ColorTable(newPalette, false);
        }

        return sourcePalette;
    }

    /**
     * Converts pixel data to given color space.
     * @param requestedRectangle Rectangle to convert.
     * @param sourceData Source pixel data.
     * @param dataOffset Source data offset.
     * @param resultData Converted data, array has to be big enough, otherwise the {@link ArgumentOutOfRangeException} will be thrown.
     * @param outputDataOffset Output data offset.
     * @return Number of converted bytes.
     * @throws ArgumentOutOfRangeException Parameter is out of range.
     */
    public int convert(
            IntRectangle requestedRectangle,
            byte[] sourceData,
            int dataOffset,
            byte[] resultData,
            int outputDataOffset)
    {
        // dataOffset must lie in 0 to length - 1. The second test fails only for a negative
        // offset.
        if (sourceData.length - dataOffset <= 0 || sourceData.length - dataOffset > sourceData.length)
            throw new ArgumentOutOfRangeException("dataOffset", "Incorrect data offset.");

        // outputDataOffset may equal the length, leaving no free bytes, but may not be negative or
        // beyond it.
        if (resultData.length - outputDataOffset < 0 || resultData.length - outputDataOffset > resultData.length)
            throw new ArgumentOutOfRangeException("outputDataOffset", "Incorrect output data offset.");

        IntRectangle rectangle1 = this.layoutHint.duplicate();
        IntRectangle rectangle2 = requestedRectangle.duplicate();
        // Only the part of the request inside the layout is converted. An empty overlap returns 0
        // and leaves resultData untouched.
        IntRectangle rectangle = IntRectangle.intersect(rectangle1, rectangle2).duplicate();

        int width = rectangle.width;
        int height = rectangle.height;
        int sourceDataOffset = rectangle.x;

        if (width <= 0 || height <= 0)
            return 0;

        int bytesCount = 0;
        int currentBitOffset = sourceDataOffset * this.bitsPerPixel;
        // sourceData is taken as starting at the request's first pixel. Example: with 8 bits per
        // pixel, layout x 4 and request x 2, the overlap starts 4 - 2 = 2 bytes after dataOffset.
        // currentBitOffset stays measured from the row start.
        sourceDataOffset = currentBitOffset / 8 - requestedRectangle.x * this.bitsPerPixel / 8 + (rectangle.y - requestedRectangle.y) * this.sourceStride + dataOffset;

        int destBitOffset = currentBitOffset / this.bitsPerPixel * this.destBitsPerPixel; // first bit in the destination
        int expectedLineSize = destBitOffset / 8; // first byte in the destination
        // Example: x 3, width 2, 24 destination bits per pixel. The first bit is 72 (byte 9) and
        // the last bit is 119 (byte 14), so each row needs 6 bytes.
        int right = this.destBitsPerPixel * width + destBitOffset - 1; // last bit in the destination
        int currentByteIdx = right / 8;

        int necessaryDstByteCount = currentByteIdx - expectedLineSize + 1;

        // A multi-row request covering whole lines uses destStride per row, so rows keep the
        // destination's own spacing, padding included.
        if (expectedLineSize == 0 /*start of line*/  && currentByteIdx == lastSourceByte /*end of line*/  && height > 1)
            necessaryDstByteCount = this.destStride;
        else if (this.bitsPerPixel / this.destBitsPerPixel > 1) {
            int cnt = this.bitsPerPixel / this.destBitsPerPixel;
            int lastSrcByte = (this.bitsPerPixel * width + currentBitOffset - 1) / 8;
            int reminder = lastSrcByte % cnt;                                      // position of the last source byte within its group
            if (reminder < cnt - 1 && lastSrcByte != lastSourceByteIdx)
                necessaryDstByteCount -= 1;
        }

        // bytesCount is both the return value and the space required. Rows are written
        // necessaryDstByteCount apart.
        bytesCount = necessaryDstByteCount * height;

        // The size is checked before any byte is written.
        if (resultData.length - outputDataOffset < bytesCount)
            throw new ArgumentOutOfRangeException(
                    "outputData",
                    StringUtils.format(
                            "Not enough data to convert to, expected {0} bytes but got only {1} free bytes",
                            bytesCount,
                            resultData.length - outputDataOffset
                    ));

        convertLine(sourceData, sourceDataOffset, currentBitOffset, width, height, resultData, outputDataOffset, necessaryDstByteCount);
        return bytesCount;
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
    public abstract void convertLine(byte[] sourceData, int dataOffset, int bitOffset,
                                        int pixelCount, int rowCount, byte[] resultData,
                                        int actualDataOffset, int bytesCount);

    /**
     * Converts indexed pixels to other color space.
     * @param indexedConverter Converter which will convert indexed pixels to another color space.
     * @param sourceFormat Source color space.
     * @param convertedFormat Converted color space.
     * @param sourceCount The count of the source indexes.
     * @param destinationCount The count of the destination indexes.
     * @return Map of converted pixels.
     * @throws ArgumentNullException Argument is null.
     * @throws ArgumentOutOfRangeException Argument is out of range.
     */
	public static byte[] convertIndexed(ByteTransform indexedConverter, JpegColorSpace sourceFormat,
		JpegColorSpace convertedFormat, int sourceCount, int destinationCount) {
		if (indexedConverter == null)
			throw new ArgumentNullException("indexedConverter");

		byte[] colorMap = new byte[sourceCount];
		indexedConverter.apply(colorMap, sourceFormat, convertedFormat);

		// Each mapped byte, read unsigned, must be below destinationCount, or the whole call
		// throws. With destinationCount above 255 no value can fail. A sourceCount of 0 returns an
		// empty map.
		for (int i = 0; i < sourceCount; i++) {
			if ((colorMap[i] & 0xFF) >= destinationCount)
				throw new ArgumentOutOfRangeException("indexedConverter",
						StringUtils.concatStrings("The converted value at map index ",
								ValueConverter.formatIntWithDefaults(i),
								" is not valid since it goes out of destination entries range."));
		}

		return colorMap;
	}
}
