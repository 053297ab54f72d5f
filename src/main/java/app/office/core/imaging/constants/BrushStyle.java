package app.office.core.imaging.constants;

import app.text.EnumBase;

/// <summary>
/// Type of a WMF metafile, the first field of its header: held in memory or stored on disk
/// </summary>
public final class BrushStyle extends EnumBase {

    static {
        register(new PlainEnumInfo(BrushStyle.class, Integer.class) {{
            nameValues.put("MEMORYMETAFILE", 0x0001L);
            names = null;
            nameValues.put("DISKMETAFILE", 0x0002L);
            names = null;
        }});
    }
}
