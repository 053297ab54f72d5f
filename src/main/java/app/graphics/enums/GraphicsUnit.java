/*
 * Registers with EnumBase a plain table for GraphicsUnit, tied to Integer, naming seven unit codes
 * from 0 to 6 with no gaps.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class GraphicsUnit extends EnumBase {

    static {
        register(new PlainEnumInfo(GraphicsUnit.class, Integer.class) {{
            // The names carry the prefix UnitType, not the class name GraphicsUnit, so they must
            // be written exactly as here.
            nameValues.put("UnitTypeWorld", 0x00000000L);
            names = null;
            nameValues.put("UnitTypeDisplay", 0x00000001L);
            names = null;
            nameValues.put("UnitTypePixel", 0x00000002L);
            names = null;
            nameValues.put("UnitTypePoint", 0x00000003L);
            names = null;
            nameValues.put("UnitTypeInch", 0x00000004L);
            names = null;
            nameValues.put("UnitTypeDocument", 0x00000005L);
            names = null;
            nameValues.put("UnitTypeMillimeter", 0x00000006L);
            names = null;
        }});
    }

}
