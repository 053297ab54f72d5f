package app.drawing3;

import app.text.EnumBase;

/**
 * Specifies style information applied to text. The values are flags that can be combined bitwise.
 */
public final class FontStyle extends EnumBase {
    static {
        // Flags combine bitwise, e.g. Bold | Italic = 0x3. Regular is 0, meaning no flag set.
        // cachedValues is cleared after each put so no stale cache survives.
        register(new EnumBase.FlagEnumInfo(FontStyle.class, Integer.class) {
            {
                this.nameValues.put("Bold", 0x1L);
                this.names = null;
                this.nameValues.put("Italic", 0x2L);
                this.names = null;
                this.nameValues.put("Regular", 0x0L);
                this.names = null;
                this.nameValues.put("Strikeout", 0x8L);
                this.names = null;
                this.nameValues.put("Underline", 0x4L);
                this.names = null;
            }
        });
    }
}
