package app.color.convert;

import app.drawing3.IntRectangle;
import f.g.b.yf0.cache2.JpegColorSpace;

/**
 * Converts from 32-bit BGR pixels to YCbCr24.
 */
public class YccToRgbConverter extends PixelConverter {
    /**
     * Eight tables of 256 entries each, in 16.16 fixed point. A channel value v reads entry v +
     * 256 × table number.
     */
    public final int[] lookupTable = new int[2048];

    /**
     * Converts from 32-bit BGR pixels to YCbCr24.
     * @param width Width in pixels.
     * @param paletteEntries Palette size.
     * @param sourceStride Source stride.
     * @param sourceFormat Source color space.
     * @param layoutHint Layout hint.
     * @param destinationFormat Destination color space.
     * @param destinationStride Destination stride.
     */
    public YccToRgbConverter(
            int width,
            int paletteEntries,
            int sourceStride,
            JpegColorSpace sourceFormat,
            IntRectangle layoutHint,
            JpegColorSpace destinationFormat,
            int destinationStride) {
        super(width, paletteEntries, sourceStride, sourceFormat, layoutHint.duplicate(), destinationFormat, destinationStride);

        // at first precalculate lookup table
        for (int i = 0; i <= 255; i++) {
            // For example, 0.299 becomes 19595. The three Y coefficients sum to exactly 65536, so
            // white gives Y 255.
            this.lookupTable[i + 0] = toFixedPoint(0.299D) * i;
            this.lookupTable[i + 256] = toFixedPoint(0.587D) * i;
            // 32768 is 0.5 in fixed point, which rounds Y on the final shift.
            this.lookupTable[i + 512] = toFixedPoint(0.114D) * i + 32768;
            this.lookupTable[i + 768] = -toFixedPoint(0.16874D) * i;
            this.lookupTable[i + 1024] = -toFixedPoint(0.33126D) * i;
            // 8388608 is 128 << 16, which centres Cb and Cr at 128, and 32767 rounds just below
            // half. This table serves blue for Cb and red for Cr, both with coefficient 0.5.
            this.lookupTable[i + 1280] = toFixedPoint(0.5D) * i + 8388608 + 32768 - 1;
            this.lookupTable[i + 1536] = -toFixedPoint(0.41869D) * i;
            this.lookupTable[i + 1792] = -toFixedPoint(0.08131D) * i;
        }
    }

    /**
     * Converts the real value to fixed point 16 (as a result - integer).
     * @param realValue Real value.
     * @return Fixed point 16.
     */
    public static int toFixedPoint(double realValue) {
        // Adding 0.5 before truncation rounds positive inputs to the nearest integer.
        return (int)(65536.0D * realValue + 0.5D);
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
	public void convertLine(
			   byte[] sourceData, int dataOffset,
	           int bitOffset,
	           int pixelCount,
	           int rowCount,
	           byte[] resultData,
	           int actualDataOffset,
	           int bytesCount) {
    	// The three-slot buffer is allocated once per call and reused for every pixel.
    	int[] pixel = new int[3];

		for (int j = 0; j < rowCount; j++) {
			int lineOffset = sourceStride * j + dataOffset;
			int outputDataOffset = bytesCount * j + actualDataOffset;

			for (int i = 0; i < pixelCount; i++) {
				// Each source pixel is 4 bytes, read as blue, green, red. The fourth byte is
				// ignored.
				int sourceOffset = 4 * i + lineOffset;

				int blue = (int)sourceData[sourceOffset++] & 255;
				int green = (int)sourceData[sourceOffset++] & 255;
				int red = (int)sourceData[sourceOffset] & 255;
				// Example for white: the Y sum is 255 × 65536 + 32768, and >> 16 gives 255. The Cb
				// terms cancel, leaving 8421375 >> 16 = 128. The byte cast keeps only the low 8
				// bits.
				pixel[0] = (this.lookupTable[red] + this.lookupTable[green + 256] + this.lookupTable[blue + 512] >> 16);
				pixel[1] = (this.lookupTable[red + 768] + this.lookupTable[green + 1024] + this.lookupTable[blue + 1280] >> 16);
				pixel[2] = (this.lookupTable[red + 1280] + this.lookupTable[green + 1536] + this.lookupTable[blue + 1792] >> 16);
				resultData[outputDataOffset++] = (byte)pixel[0];
				resultData[outputDataOffset++] = (byte)pixel[1];
				resultData[outputDataOffset++] = (byte)pixel[2];
			}
		}
	}
}
