/*
 * Builds a 256-entry lookup for packed indexed pixels, where each possible source byte maps to the
 * RGB bytes of every pixel packed in it, with colors taken from the int palette. bitsPerPixel,
 * pixelsPerByte, bytesPerGroup and maxIndex come from IndexedPaletteConverter2.
 */
package app.color.convert;

import f.g.b.yf0.cache2.JpegColorSpace;
import app.callback.IntSource;
import app.drawing3.IntRectangle;

public class IndexedPaletteConverter extends IndexedPaletteConverter2 {

	public IndexedPaletteConverter(int sourceStride,
			int destinationStride,
			int channelCount,
			JpegColorSpace colorFormat,
			IntRectangle sourceRegion,
			JpegColorSpace colorFormat1,
			int sourcePreOffset,
			IntSource intArray) {

		super(sourceStride,
				destinationStride,
				channelCount,
				colorFormat,
				sourceRegion.duplicate(),
				colorFormat1,
				sourcePreOffset,
				intArray);
	}

	// For every possible byte value, the RGB bytes of all pixels packed in it
	@Override
	public byte [][] buildPalette(int [] intArray) {
		byte[][] palette = new byte [256][];
		int length = bytesPerGroup * pixelsPerByte;
		for (int value = 0; value < 256; value++) {
			palette[value] = new byte[length];
			for (int j = 0, l = 0; j < pixelsPerByte; j++) {
				// Pixels are taken from the most significant bits down, so with bitsPerPixel 2 the
				// shifts are 6, 4, 2 and 0.
				int color = intArray[(value >> (8 - bitsPerPixel * (j + 1))) & maxIndex];
				// Palette ints hold red in bits 16..23, green in 8..15 and blue in 0..7, and they
				// are written in R, G, B order.
				palette[value][l++] = ((byte) ((color >> 16) & 0xff));
				palette[value][l++] = ((byte) ((color >> 8) & 0xff));
				palette[value][l++] = ((byte) (color & 0xff));
			}
		}
		return palette;
	}
}
