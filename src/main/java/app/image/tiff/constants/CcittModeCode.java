package app.image.tiff.constants;

import app.text.EnumBase;

/**
 * Registers names for thirteen mode codes with consecutive values 0 through 12, declaring Byte as
 * the underlying type, so every registered value fits in a single byte.
 */
public final class CcittModeCode extends EnumBase {
    static {
        // The anonymous PlainEnumInfo's instance initializer runs during its construction, so the
        // table is already complete when register receives it. register itself runs once, when the
        // JVM initializes CcittModeCode.
        EnumBase.register(new EnumBase.PlainEnumInfo(CcittModeCode.class, Byte.class) {
            {
                nameValues.put("Null", 0L);
                names = null;
                nameValues.put("Pass", 1L);
                names = null;
                nameValues.put("Horiz", 2L);
                names = null;
                nameValues.put("V0", 3L);
                names = null;
                nameValues.put("VR", 4L);
                names = null;
                nameValues.put("VL", 5L);
                names = null;
                nameValues.put("Ext", 6L);
                names = null;
                nameValues.put("TermW", 7L);
                names = null;
                nameValues.put("TermB", 8L);
                names = null;
                nameValues.put("MakeUpW", 9L);
                names = null;
                nameValues.put("MakeUpB", 10L);
                names = null;
                nameValues.put("MakeUp", 11L);
                names = null;
                nameValues.put("EOL", 12L);
                names = null;
            }
        });
    }
}
