package wmf.enums;

import app.text.EnumBase;

/// <summary>
/// Type of a WMF metafile, the first field of its header: held in memory or stored on disk
/// </summary>
public final class DibHeaderTypes extends EnumBase {

    static {
        register(new PlainEnumInfo(DibHeaderTypes.class, Integer.class) {{
            nameValues.put("MEMORYMETAFILE", 0x0001L);
            names = null;
            nameValues.put("DISKMETAFILE", 0x0002L);
            names = null;
        }});
    }
}
