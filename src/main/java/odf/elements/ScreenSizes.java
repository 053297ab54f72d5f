/*
 * Turns screen size names such as "800x600" into numeric codes through one name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScreenSizes {
    public static int toSizeCode(String name)  {
        // Names the table does not contain give 0, so 0 also means an unknown size.
        return SIZE_NAMES.containsName(name) ? SIZE_NAMES.indexOf(name) : 0;
    }

    public static final NameTable2 SIZE_NAMES = new NameTable2(1, new String[] { "544x376", "640x480", "720x512", "800x600", "1024x768", "1152x882", "1152x900", "1280x1024", "1600x1200", "1800x1440", "1920x1200" });
}
