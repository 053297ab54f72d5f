/*
 * Registers with EnumBase a plain Integer-tied table for ImageClamp: RectClamp is 0 and
 * BitmapClamp is 1.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class ImageClamp extends EnumBase {

    static {
        register(new PlainEnumInfo(ImageClamp.class, Integer.class) {{
            nameValues.put("RectClamp", 0x00000000L);
            names = null;
            nameValues.put("BitmapClamp", 0x00000001L);
            names = null;
        }});
    }

}
