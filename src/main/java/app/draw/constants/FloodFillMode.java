package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// Specifies how the flood-fill operation is performed.
/// </summary>
public final class FloodFillMode extends EnumBase {

    static {
        // Each put resets cachedValues so a cache built earlier does not miss the new name.
        register(new PlainEnumInfo(FloodFillMode.class, Integer.class) {{
            nameValues.put("FloodFillBorder", 0x0000L);
            names = null;
            nameValues.put("FloodFillSurface", 0x0001L);
            names = null;
        }});
    }
}
