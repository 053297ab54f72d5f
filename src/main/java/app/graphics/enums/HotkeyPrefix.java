package app.graphics.enums;

import app.text.EncodeTask;

public final class HotkeyPrefix extends EncodeTask {

    static {
        // Integer-sized values 0 to 2, with 0 named HotkeyPrefixNone.
        register(new EnumInfo(HotkeyPrefix.class, Integer.class) {{
            nameValues.put("HotkeyPrefixNone", 0x00000000L);
            lookupCache = null;
            nameValues.put("HotkeyPrefixShow", 0x00000001L);
            lookupCache = null;
            nameValues.put("HotkeyPrefixHide", 0x00000002L);
            lookupCache = null;
        }});
    }

}
