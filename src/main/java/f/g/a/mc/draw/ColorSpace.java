/*
 * Pairs a color space name with a short abbreviation. The shared static instances are compared by
 * reference in the content writer, so callers pass these instances rather than building equal new
 * ones.
 */
package f.g.a.mc.draw;

public class ColorSpace {
	public static ColorSpace DEVICE_GRAY = new ColorSpace("DeviceGray", "G");
	public static ColorSpace DEVICE_RGB = new ColorSpace("DeviceRGB", "RGB");
	public static ColorSpace INDEXED = new ColorSpace("Indexed", "I");
	public static ColorSpace DEVICE_CMYK = new ColorSpace("DeviceCMYK", "CMYK");
	public static ColorSpace PATTERN = new ColorSpace("Pattern", "");
	public String name;
	public String abbreviation;
	public ColorSpace(String spaceName, String abbrName) {
		name = spaceName;
		abbreviation = abbrName;
	}
}
