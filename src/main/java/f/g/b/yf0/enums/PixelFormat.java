package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PixelFormat extends EnumBase {
	static {
		// Values are not ordered by bit depth. For example, 16bppGrayScale is 1052676 while
		// 24bppRGB is 137224. Match formats by exact value, never by range or comparison.
		register(new PlainEnumInfo(PixelFormat.class, Long.class) {{
			nameToValue.put("PixelFormatUndefined", 0L);
			cache = null;
			nameToValue.put("PixelFormat1bppIndexed", 196865L);
			cache = null;
			nameToValue.put("PixelFormat4bppIndexed", 197634L);
			cache = null;
			nameToValue.put("PixelFormat8bppIndexed", 198659L);
			cache = null;
			nameToValue.put("PixelFormat16bppGrayScale", 1052676L);
			cache = null;
			nameToValue.put("PixelFormat16bppRGB555", 135173L);
			cache = null;
			nameToValue.put("PixelFormat16bppRGB565", 135174L);
			cache = null;
			nameToValue.put("PixelFormat16bppARGB1555", 397319L);
			cache = null;
			nameToValue.put("PixelFormat24bppRGB", 137224L);
			cache = null;
			nameToValue.put("PixelFormat32bppRGB", 139273L);
			cache = null;
			nameToValue.put("PixelFormat32bppARGB", 2498570L);
			cache = null;
			nameToValue.put("PixelFormat32bppPARGB", 925707L);
			cache = null;
			nameToValue.put("PixelFormat48bppRGB", 1060876L);
			cache = null;
			nameToValue.put("PixelFormat64bppARGB", 3424269L);
			cache = null;
			nameToValue.put("PixelFormat64bppPARGB", 1720334L);
			cache = null;
		}});
	}
}
