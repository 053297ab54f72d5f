/*
 * Packs an ARGB int into four bytes ordered red, green, blue, alpha. It reuses outData when that
 * array holds at least four bytes and allocates a new one otherwise.
 */
package bitmap.pixels;

import app.image.tiff.io.ValueConverter;

public class Argb8888Encoder implements ValueConverter
{
	@Override
	public Object convert(int color, Object outData)
	{
		// A shorter array throws instead of being resized.
		byte[] outValue = (byte[])outData;
		if (outValue == null)
			outValue = new byte[4];
		else if (outValue.length < 4)
			throw new ArrayIndexOutOfBoundsException("outData is too small to hold the output");


		// ARGB_8888
		outValue[0] = (byte)((color >> 16) & 0xff); // Red
		outValue[1] = (byte)((color >> 8) & 0xff); // Green
		outValue[2] = (byte)((color >> 0) & 0xff); // Blue
		outValue[3] = (byte)((color >> 24) & 0xff); // Alpha

        return outValue;
	}
}
