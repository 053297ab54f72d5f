package app.graphics.enums;

import app.text.EncodeTask;

public final class BitmapDataType extends EncodeTask {

    static {
        // Only two Long values: 0 for Pixel and 1 for Compressed.
        register(new EnumInfo(BitmapDataType.class, Long.class) {{
            nameValues.put("BitmapDataTypePixel", 0x0000000000000000L);
            lookupCache = null;
            nameValues.put("BitmapDataTypeCompressed", 0x0000000000000001L);
            lookupCache = null;
        }});
    }

}
