package app.drawing3;

import app.text.EnumBase;

/**
 * Flag enum in which every value is a single bit, so names can be combined with OR. Resetting
 * names after each put keeps a lookup built earlier from being reused.
 */
public final class StringFormatFlags extends EnumBase {
    static {
        EnumBase.register(new FlagEnumInfo(StringFormatFlags.class, Integer.class) {
            {
                nameValues.put("DirectionRightToLeft", 1L);
                names = null;
                nameValues.put("DirectionVertical", 2L);
                names = null;
                nameValues.put("DisplayFormatControl", 32L);
                names = null;
                nameValues.put("FitBlackBox", 4L);
                names = null;
                nameValues.put("LineLimit", 8192L);
                names = null;
                nameValues.put("MeasureTrailingSpaces", 2048L);
                names = null;
                nameValues.put("NoClip", 16384L);
                names = null;
                nameValues.put("NoFontFallback", 1024L);
                names = null;
                nameValues.put("NoWrap", 4096L);
                names = null;
            }
        });
    }
}
