package app.codec2;

/**
 * A color space used for drawing and for PDF output.
 */
public abstract class ColorSpace2 {

	/**
	 * Gets the color type state.
	 * 
	 * @return The state.
	 */
	public abstract String typeName();

	/**
	 * Gets the color type state description.
	 * 
	 * @return The state.
	 */
	public abstract String description();

	/**
	 * Converts the {@link ColorRef} to a string value.
	 * 
	 * @param color Color to convert.
	 * @return String used to set the color.
	 */
	public abstract String convert(ColorRef color);

	/**
	 * Gets the number of components per color in this color space.
	 * 
	 * @return The component count.
	 */
	public abstract int componentCount();	
	
	/**
	 * PDF space name.
	 * 
	 * @return Name.
	 */
	public abstract String pdfName();
	
	/**
	 * The device dependent GRAY color space.
	 */
	public static ColorSpace2 DEVICE_GRAY = new GrayColorSpace();

	/**
	 * The device dependent RGB color space.
	 */
	public static ColorSpace2 DEVICE_RGB = new DeviceRgbColorSpace();

	/**
	 * The device dependent CMYK color space.
	 */
	public static ColorSpace2 DEVICE_CMYK = new CmykColorSpace();

	/**
	 * The indexed RGB color space.
	 */
	public static ColorSpace2 INDEXED = new IndexedColorSpace();

	/**
	 * The calibrated RGB color space.
	 */
	public static ColorSpace2 CAL_RGB = new CalRgbColorSpace();
}
