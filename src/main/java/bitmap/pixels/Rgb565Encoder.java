/*
 * Packs an ARGB int into one RGB_565 short, keeping the top 5, 6 and 5 bits of red, green and blue
 * and dropping alpha.
 */
package bitmap.pixels;

import app.image.tiff.io.ValueConverter;

public class Rgb565Encoder implements ValueConverter
{
	@Override
	public Object convert(int color, Object outData)
	{
		short[] outValue = (short[])outData;
		if (outValue == null)
			outValue = new short[1];
		else if (outValue.length < 1)
			throw new ArrayIndexOutOfBoundsException("outData is too small to hold the output");


		// RGB_565
		short v =
				(short)((color >> 8  & 0xF800) | 
	     		  (color >> 5  & 0x07E0) |
	    		  (color >> 3  & 0x001F));
		 // Example: 0xFFFF8040 gives 0xF800 | 0x400 | 0x08 = 0xFC08.
		 outValue[0] = v;
		
		return outValue;
	}
}
