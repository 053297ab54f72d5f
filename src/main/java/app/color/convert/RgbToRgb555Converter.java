/*
 * Packs four-byte source pixels into two-byte 5-5-5 values. Each of the first three bytes is
 * scaled from 0..255 to 0..31 and rounded. The three results are placed in bits 14..10, 9..5 and
 * 4..0, and the value is written low byte first.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.drawing3.IntRectangle;

public class RgbToRgb555Converter extends PixelConverter{
	public RgbToRgb555Converter(int sourceStride, int destinationStride, int channelCount, JpegColorSpace colorFormat, IntRectangle rectangle, JpegColorSpace colorFormat1, int destinationOffset) {
		super(sourceStride, destinationStride, channelCount, colorFormat, rectangle.duplicate(), colorFormat1, destinationOffset);
	}

	@Override
	public void convertLine(byte [] inputData, int sourceOffset, int sourceRow, int width, int height, byte [] outputData, int destinationOffset, int destinationStride) {
		int srcIndex = 0;
		int dstIndex = 0;

		for (int i = 0; i < height; i++) {
			srcIndex = sourceStride * i + sourceOffset;
			dstIndex = i * destinationStride + destinationOffset;
			for (int j = 0; j < width; j++) {
				int first = inputData[srcIndex++];
				int second = inputData[srcIndex++];
				int third = inputData[srcIndex++];
				// skip the fourth byte of the source pixel
				srcIndex++;

				int value = (first & 0xFF);
				// Adding 0.5 before the int cast rounds to nearest: 255 gives 31.0 + 0.5, stored
				// as 31, and 128 gives 15.56 + 0.5, stored as 16.
				int _red = (int)(0.5 + value / 8.225806451612904);
				value = (second & 0xFF);
				int _green = (int)(0.5 + value / 8.225806451612904);
				value = (third & 0xFF);
				int _blue = (int)(0.5 + value / 8.225806451612904);

				value = (_red) & 0x1F; 				// red ends in bits 14..10
				value <<= 5; 						// space for green bits
				value |= (_green) & 0x1F;
				value <<= 5; 						// space for blue bits
				value |= (_blue) & 0x1F;

				// Bit 15 is always 0; when the first byte is 255 and the others are 0 the value is
				// 0x7C00, which is written as 0x00 and then 0x7C.
				int packed = value & 0xff;
				outputData[dstIndex++] = (byte)packed;
				packed = (value & 0xff00) >> 8;
				outputData[dstIndex++] = (byte)packed;
			}
		}
	}
}
