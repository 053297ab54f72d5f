/*
 * Registers the two background mode names, Transparent and Opaque, with their numeric values
 * through EnumBase, using Integer as the stored type.
 */
package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// background mode
/// </summary>
public final class BackgroundMode extends EnumBase {

    static {
        register(new PlainEnumInfo(BackgroundMode.class, Integer.class) {{
            nameValues.put("Transparent", 0x0001L);
            names = null;
            nameValues.put("Opaque", 0x0002L);
            names = null;
        }});
    }
}
