package app.graphics.enums;

import app.text.EncodeTask;

public final class DrawingFlags extends EncodeTask {

    static {
        // Short-sized flags with one-letter names, kept as they stand.
        register(new FlagsEnumInfo(DrawingFlags.class, Short.class) {{
            nameValues.put("C", 0x0002L);
            lookupCache = null;
            nameValues.put("R", 0x0008L);
            lookupCache = null;
            nameValues.put("P", 0x0016L);
            lookupCache = null;
        }});
    }

}
