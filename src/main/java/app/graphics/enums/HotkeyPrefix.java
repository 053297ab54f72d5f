/*
 * Registers with EnumBase a plain, Integer-tied table for HotkeyPrefix with three names on codes
 * 0, 1 and 2, in listing order.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class HotkeyPrefix extends EnumBase {

    static {
        register(new PlainEnumInfo(HotkeyPrefix.class, Integer.class) {{
            nameValues.put("HotkeyPrefixNone", 0x00000000L);
            names = null;
            nameValues.put("HotkeyPrefixShow", 0x00000001L);
            names = null;
            nameValues.put("HotkeyPrefixHide", 0x00000002L);
            names = null;
        }});
    }

}
