/*
 * Registers the ten font output precision names with EnumBase under the Byte value type in a
 * one-time static initializer. All values fit in a byte, from 0x00 to 0x0A.
 */
package font.charset;

import app.text.EnumBase;

public final class FontOutPrecisionConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(FontOutPrecisionConstants.class, Byte.class) {
            {
                nameValues.put("OUT_DEFAULT_PRECIS", 0x00L);
                names = null;
                nameValues.put("OUT_STRING_PRECIS", 0x01L);
                names = null;
                // There is no entry for 0x02: values go from OUT_STRING_PRECIS at 1 straight to
                // OUT_STROKE_PRECIS at 3, so 2 has no name here.
                nameValues.put("OUT_STROKE_PRECIS", 0x03L);
                names = null;
                nameValues.put("OUT_TT_PRECIS", 0x04L);
                names = null;
                nameValues.put("OUT_DEVICE_PRECIS", 0x05L);
                names = null;
                nameValues.put("OUT_RASTER_PRECIS", 0x06L);
                names = null;
                nameValues.put("OUT_TT_ONLY_PRECIS", 0x07L);
                names = null;
                nameValues.put("OUT_OUTLINE_PRECIS", 0x08L);
                names = null;
                nameValues.put("OUT_SCREEN_OUTLINE_PRECIS", 0x09L);
                names = null;
                nameValues.put("OUT_PS_ONLY_PRECIS", 0x0AL);
                names = null;
            }
        });
    }
}
