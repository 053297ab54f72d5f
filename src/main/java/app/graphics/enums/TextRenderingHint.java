/*
 * Registers with EnumBase a plain table for TextRenderingHint, tied to Byte, with six names on
 * codes 0 through 5 in listing order.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class TextRenderingHint extends EnumBase {

    static {
        register(new PlainEnumInfo(TextRenderingHint.class, Byte.class) {{
            // The literals here use one hex digit, as 0x0L; the value is the same as with the
            // two-digit 0x00L form used in other tables.
            nameValues.put("TextRenderingHintSystemDefault", 0x0L);
            names = null;
            nameValues.put("TextRenderingHintSingleBitPerPixelGridFit", 0x1L);
            names = null;
            nameValues.put("TextRenderingHintSingleBitPerPixel", 0x2L);
            names = null;
            nameValues.put("TextRenderingHintAntialiasGridFit", 0x3L);
            names = null;
            nameValues.put("TextRenderingHintAntialias", 0x4L);
            names = null;
            nameValues.put("TextRenderingHintClearTypeGridFit", 0x5L);
            names = null;
        }});
    }

}
