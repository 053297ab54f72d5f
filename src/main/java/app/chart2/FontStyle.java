package app.chart2;

import app.text.EnumBase;

public final class FontStyle extends EnumBase {
    static {
        // Names map to values 0 to 4. The name cache is cleared after each put so no stale list
        // remains.
        register(new PlainEnumInfo(FontStyle.class, Integer.class) {{
            this.valueMap.put("Undefined", 0L);
            this.cachedNames = null;
            this.valueMap.put("Plain", 1L);
            this.cachedNames = null;
            this.valueMap.put("Bold", 2L);
            this.cachedNames = null;
            this.valueMap.put("Italic", 3L);
            this.cachedNames = null;
            this.valueMap.put("BoldItalic", 4L);
            this.cachedNames = null;
        }});
    }
}
