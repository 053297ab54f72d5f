package app.chart2;

import app.text.EnumBase;

public final class FontPanoseFamilyKind extends EnumBase
{
    static
    {
        // Registers Integer-backed names valued 0 to 9. lookupCache is cleared after every put so
        // that a lookup built earlier cannot miss a later name.
        EnumBase.register(new EnumBase.PlainEnumInfo(FontPanoseFamilyKind.class, Integer.class)
        {{
            nameValues.put("Any", 0L);
            lookupCache = null;
            nameValues.put("NoFit", 1L);
            lookupCache = null;
            nameValues.put("OldStyle", 2L);
            lookupCache = null;
            nameValues.put("Modern", 3L);
            lookupCache = null;
            nameValues.put("EvenWidth", 4L);
            lookupCache = null;
            nameValues.put("Expanded", 5L);
            lookupCache = null;
            nameValues.put("Condensed", 6L);
            lookupCache = null;
            nameValues.put("VeryExpanded", 7L);
            lookupCache = null;
            nameValues.put("VeryCondensed", 8L);
            lookupCache = null;
            nameValues.put("Monospaced", 9L);
            lookupCache = null;
        }});
    }
}
