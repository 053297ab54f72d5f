package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// Clipping function of the CLIP_TO_PATH escape
/// </summary>
public final class ClipFunction extends EnumBase {

    static {
        register(new PlainEnumInfo(ClipFunction.class, Integer.class) {{
            nameValues.put("CLIP_SAVE", 0x0000L);
            names = null;
            nameValues.put("CLIP_RESTORE", 0x0001L);
            names = null;
            nameValues.put("CLIP_INCLUSIVE", 0x0002L);
            names = null;
        }});
    }
}
