/*
 * Defines PDF colour spaces as shared instances, each holding a name and a component count, and
 * maps a bitmap type code to one of them. The graphics state code compares these instances by
 * reference, so a colour space is recognised by instance, not by its name.
 */
package f.g.b.yf0.pathwriter;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.text.StringUtils;

public class ColorSpace {

  public static final ColorSpace DEVICE_RGB;
  public static final ColorSpace DEVICE_GRAY;

  static {
    DEVICE_GRAY = new ColorSpace("DeviceGray", "G", 1);
    DEVICE_RGB = new ColorSpace("DeviceRGB", "RGB", 3);
  }

  public static final ColorSpace INDEXED = new ColorSpace("Indexed", "I", 1);
  public static final ColorSpace PATTERN = new ColorSpace("Pattern", StringUtils.EMPTY, 0);

  public final int components;
  public final String name;

  /**
   * Type 0 maps to DeviceRGB, 1 to Indexed and 2 to DeviceGray; any other code throws.
   */
  public static ColorSpace forBitmapType(int type) {
    switch (type) {
      case 0:
        return DEVICE_RGB;
      case 1:
        return INDEXED;
      case 2:
        return DEVICE_GRAY;
      default:
        throw new InvalidOperationException("Unknown bitmap color space.");
    }
  }

  public ColorSpace(String name, String abbr, int components) {
    this.name = name;
    this.components = components;
  }
}
