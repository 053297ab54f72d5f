/*
 * Registers with EnumBase a plain table for BrushType, tied to Long, naming five codes that run
 * without gaps from 0 to 4.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class BrushType extends EnumBase {

    static {
        register(new PlainEnumInfo(BrushType.class, Long.class) {{
            // Each put is paired with names = null, and the block keeps that put-then-clear
            // pairing for every entry.
            nameValues.put("BrushTypeSolidColor", 0x0000000000000000L);
            names = null;
            nameValues.put("BrushTypeHatchFill", 0x0000000000000001L);
            names = null;
            nameValues.put("BrushTypeTextureFill", 0x0000000000000002L);
            names = null;
            nameValues.put("BrushTypePathGradient", 0x0000000000000003L);
            names = null;
            nameValues.put("BrushTypeLinearGradient", 0x0000000000000004L);
            names = null;
        }});
    }

}
