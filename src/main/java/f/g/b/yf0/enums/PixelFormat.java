/*
 * Registers fifteen plain values for PixelFormat with Long.class. Apart from 0, each is a large
 * literal rather than a running index.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PixelFormat extends EnumBase {
	static {
		register(new PlainEnumInfo(PixelFormat.class, Long.class) {{
			nameValues.put("PixelFormatUndefined", 0L);
			names = null;
			nameValues.put("PixelFormat1bppIndexed", 196865L);
			names = null;
			nameValues.put("PixelFormat4bppIndexed", 197634L);
			names = null;
			nameValues.put("PixelFormat8bppIndexed", 198659L);
			names = null;
			// Values are not in ascending order: 1052676 here is followed by 135173, so the order
			// of the puts says nothing about numeric order.
			nameValues.put("PixelFormat16bppGrayScale", 1052676L);
			names = null;
			nameValues.put("PixelFormat16bppRGB555", 135173L);
			names = null;
			nameValues.put("PixelFormat16bppRGB565", 135174L);
			names = null;
			nameValues.put("PixelFormat16bppARGB1555", 397319L);
			names = null;
			nameValues.put("PixelFormat24bppRGB", 137224L);
			names = null;
			nameValues.put("PixelFormat32bppRGB", 139273L);
			names = null;
			nameValues.put("PixelFormat32bppARGB", 2498570L);
			names = null;
			nameValues.put("PixelFormat32bppPARGB", 925707L);
			names = null;
			nameValues.put("PixelFormat48bppRGB", 1060876L);
			names = null;
			// The largest value is 3424269, well below 2147483647, so every value here would also
			// fit in an int.
			nameValues.put("PixelFormat64bppARGB", 3424269L);
			names = null;
			nameValues.put("PixelFormat64bppPARGB", 1720334L);
			names = null;
		}});
	}
}
