package font.charset;

import app.text.EnumBase;

/**
 * Byte-valued clipping precision flags of a logical font; any mix is the OR of their values.
 */
public final class ClipPrecisionValue extends EnumBase {
    static {
        EnumBase.register(new EnumBase.FlagEnumInfo(ClipPrecisionValue.class, Byte.class) {
            {
                nameValues.put("CLIP_DEFAULT_PRECIS", 0x00L);
                names = null;
                nameValues.put("CLIP_CHARACTER_PRECIS", 0x01L);
                names = null;
                nameValues.put("CLIP_STROKE_PRECIS", 0x02L);
                names = null;
                nameValues.put("CLIP_LH_ANGLES", 0x10L);
                names = null;
                nameValues.put("CLIP_TT_ALWAYS", 0x20L);
                names = null;
                nameValues.put("CLIP_DFA_DISABLE", 0x40L);
                names = null;
                nameValues.put("CLIP_EMBEDDED", 0x80L);
                names = null;
            }
        });
    }
}
