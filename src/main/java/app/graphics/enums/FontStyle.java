package app.graphics.enums;

import app.text.EncodeTask;

public final class FontStyle extends EncodeTask {

    static {
        // One bit per style in Integer flags, so Bold plus Italic is 0x1 | 0x2 = 0x3. Value 0 has
        // no name.
        register(new FlagsEnumInfo(FontStyle.class, Integer.class) {{
            nameValues.put("FontStyleBold", 0x00000001L);
            lookupCache = null;
            nameValues.put("FontStyleItalic", 0x00000002L);
            lookupCache = null;
            nameValues.put("FontStyleUnderline", 0x00000004L);
            lookupCache = null;
            nameValues.put("FontStyleStrikeout", 0x00000008L);
            lookupCache = null;
        }});
    }

}
