package app.drawing3;

import app.text.EnumBase;

/**
 * Flag enum in which every value is a single bit, so names can be combined with OR. Resetting
 * cache after each put keeps a lookup built earlier from being reused.
 */
public final class StringFormatFlags extends EnumBase {
    static {
        EnumBase.register(new FlagEnumInfo(StringFormatFlags.class, Integer.class) {
            {
                values.put("DirectionRightToLeft", 1L);
                cache = null;
                values.put("DirectionVertical", 2L);
                cache = null;
                values.put("DisplayFormatControl", 32L);
                cache = null;
                values.put("FitBlackBox", 4L);
                cache = null;
                values.put("LineLimit", 8192L);
                cache = null;
                values.put("MeasureTrailingSpaces", 2048L);
                cache = null;
                values.put("NoClip", 16384L);
                cache = null;
                values.put("NoFontFallback", 1024L);
                cache = null;
                values.put("NoWrap", 4096L);
                cache = null;
            }
        });
    }
}
