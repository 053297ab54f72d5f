package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Maps screen-size names such as "800x600" to table indexes; indexOfSize returns 0 for any name
 * not in the table.
 */
public class ScreenSizeParser {
  public static final NameTable2 SIZES = new NameTable2(1, new String[] {
      "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882",
      "1152x900", "1280x1024", "1600x1200", "1800x1440", "1920x1200" });

  public static int indexOfSize(String value) {
    int idx = 0;
    if (SIZES.containsName(value))
      idx = SIZES.indexOf(value);
    return idx;
  }
}
