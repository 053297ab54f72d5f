/*
 * Registers the two flood-fill mode names, valued 0 and 1, under the Integer value type when the
 * class is first initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class FloodFillModeConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(FloodFillModeConstants.class, Integer.class) {
            {
                nameValues.put("FloodFillBorder", 0x0000L);
                names = null;
                nameValues.put("FloodFillSurface", 0x0001L);
                names = null;
            }
        });
    }
}
