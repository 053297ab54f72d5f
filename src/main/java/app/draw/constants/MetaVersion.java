/*
 * Registers the two metafile version names, 0x0100 and 0x0300, through EnumBase with Integer as
 * the stored type; no other version value has a name.
 */
package app.draw.constants;

import app.text.EnumBase;

/// <summary>
/// Version number of the metafile specification
/// </summary>
public final class MetaVersion extends EnumBase {

    static {
        register(new PlainEnumInfo(MetaVersion.class, Integer.class) {{
            nameValues.put("METAVERSION100", 0x0100L);
            names = null;
            nameValues.put("METAVERSION300", 0x0300L);
            names = null;
        }});
    }
}
