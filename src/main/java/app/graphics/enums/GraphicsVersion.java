/*
 * Registers with EnumBase a plain, Integer-tied table for GraphicsVersion with two names on codes
 * 1 and 2; GraphicsVersion1_1 takes code 2.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class GraphicsVersion extends EnumBase {

    static {
        register(new PlainEnumInfo(GraphicsVersion.class, Integer.class) {{
            nameValues.put("GraphicsVersion1", 0x00000001L);
            names = null;
            nameValues.put("GraphicsVersion1_1", 0x00000002L);
            names = null;
        }});
    }

}
