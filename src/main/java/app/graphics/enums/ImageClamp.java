package app.graphics.enums;

import app.text.EncodeTask;

public final class ImageClamp extends EncodeTask {

    static {
        // These names lack the class prefix; the values are Integer 0 and 1.
        register(new EnumInfo(ImageClamp.class, Integer.class) {{
            nameValues.put("RectClamp", 0x00000000L);
            lookupCache = null;
            nameValues.put("BitmapClamp", 0x00000001L);
            lookupCache = null;
        }});
    }

}
