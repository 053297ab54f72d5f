package app.graphics.enums;

import app.text.EncodeTask;

public final class GraphicsVersion extends EncodeTask {

    static {
        // Two Integer values: GraphicsVersion1 is 1, and 0 has no name.
        register(new EnumInfo(GraphicsVersion.class, Integer.class) {{
            nameValues.put("GraphicsVersion1", 0x00000001L);
            lookupCache = null;
            nameValues.put("GraphicsVersion1_1", 0x00000002L);
            lookupCache = null;
        }});
    }

}
