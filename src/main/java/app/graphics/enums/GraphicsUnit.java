package app.graphics.enums;

import app.text.EncodeTask;

public final class GraphicsUnit extends EncodeTask {

    static {
        // Names use the UnitType prefix rather than the class name. The Integer values 0 to 6 run
        // without gaps.
        register(new EnumInfo(GraphicsUnit.class, Integer.class) {{
            nameValues.put("UnitTypeWorld", 0x00000000L);
            lookupCache = null;
            nameValues.put("UnitTypeDisplay", 0x00000001L);
            lookupCache = null;
            nameValues.put("UnitTypePixel", 0x00000002L);
            lookupCache = null;
            nameValues.put("UnitTypePoint", 0x00000003L);
            lookupCache = null;
            nameValues.put("UnitTypeInch", 0x00000004L);
            lookupCache = null;
            nameValues.put("UnitTypeDocument", 0x00000005L);
            lookupCache = null;
            nameValues.put("UnitTypeMillimeter", 0x00000006L);
            lookupCache = null;
        }});
    }

}
