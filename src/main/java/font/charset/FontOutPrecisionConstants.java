package font.charset;

import app.text.EnumBase;

/**
 * Byte-valued precisions from 0 to 0x0A, with 0x02 absent.
 */
public final class FontOutPrecisionConstants extends EnumBase {
    static {

        // A value of 2 or above 0x0A matches no member. cache is cleared after each put to stay in
        // step with members.
        EnumBase.register(new EnumBase.PlainEnumInfo(FontOutPrecisionConstants.class, Byte.class) {
            {
                members.put("OUT_DEFAULT_PRECIS", 0x00L);
                cache = null;
                members.put("OUT_STRING_PRECIS", 0x01L);
                cache = null;
                members.put("OUT_STROKE_PRECIS", 0x03L);
                cache = null;
                members.put("OUT_TT_PRECIS", 0x04L);
                cache = null;
                members.put("OUT_DEVICE_PRECIS", 0x05L);
                cache = null;
                members.put("OUT_RASTER_PRECIS", 0x06L);
                cache = null;
                members.put("OUT_TT_ONLY_PRECIS", 0x07L);
                cache = null;
                members.put("OUT_OUTLINE_PRECIS", 0x08L);
                cache = null;
                members.put("OUT_SCREEN_OUTLINE_PRECIS", 0x09L);
                cache = null;
                members.put("OUT_PS_ONLY_PRECIS", 0x0AL);
                cache = null;
            }
        });
    }
}
