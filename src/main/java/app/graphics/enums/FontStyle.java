/*
 * Registers with EnumBase a flag table for FontStyle, tied to Integer, whose four names take bits
 * 0 to 3; FontStyleBold and FontStyleItalic together make 0x01 | 0x02 = 0x03.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class FontStyle extends EnumBase {

    static {
        register(new FlagEnumInfo(FontStyle.class, Integer.class) {{
            nameValues.put("FontStyleBold", 0x00000001L);
            names = null;
            nameValues.put("FontStyleItalic", 0x00000002L);
            names = null;
            nameValues.put("FontStyleUnderline", 0x00000004L);
            names = null;
            nameValues.put("FontStyleStrikeout", 0x00000008L);
            names = null;
        }});
    }

}
