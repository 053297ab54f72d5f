package app.graphics.enums;

import app.text.EncodeTask;

public final class TextRenderingHint extends EncodeTask {

    static {
        // Byte-sized values 0x0 to 0x5, written with single hex digits. The width of a literal
        // does not change its value, so 0x5 equals 0x05.
        register(new EnumInfo(TextRenderingHint.class, Byte.class) {{
            nameValues.put("TextRenderingHintSystemDefault", 0x0L);
            lookupCache = null;
            nameValues.put("TextRenderingHintSingleBitPerPixelGridFit", 0x1L);
            lookupCache = null;
            nameValues.put("TextRenderingHintSingleBitPerPixel", 0x2L);
            lookupCache = null;
            nameValues.put("TextRenderingHintAntialiasGridFit", 0x3L);
            lookupCache = null;
            nameValues.put("TextRenderingHintAntialias", 0x4L);
            lookupCache = null;
            nameValues.put("TextRenderingHintClearTypeGridFit", 0x5L);
            lookupCache = null;
        }});
    }

}
