package app.graphics.enums;

import app.text.EncodeTask;

public final class BrushType extends EncodeTask {

    static {
        // Long values 0 to 4 in one contiguous run; value 0 is named BrushTypeSolidColor.
        register(new EnumInfo(BrushType.class, Long.class) {{
            nameValues.put("BrushTypeSolidColor", 0x0000000000000000L);
            lookupCache = null;
            nameValues.put("BrushTypeHatchFill", 0x0000000000000001L);
            lookupCache = null;
            nameValues.put("BrushTypeTextureFill", 0x0000000000000002L);
            lookupCache = null;
            nameValues.put("BrushTypePathGradient", 0x0000000000000003L);
            lookupCache = null;
            nameValues.put("BrushTypeLinearGradient", 0x0000000000000004L);
            lookupCache = null;
        }});
    }

}
