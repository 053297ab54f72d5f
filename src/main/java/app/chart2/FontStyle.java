/*
 * Registers the five FontStyle names with values 0 through 4, setting names back to null after
 * each addition.
 */
package app.chart2;

import app.text.EnumBase;

public final class FontStyle extends EnumBase {
    static {
        register(new PlainEnumInfo(FontStyle.class, Integer.class) {{
            this.nameValues.put("Undefined", 0L);
            this.names = null;
            this.nameValues.put("Plain", 1L);
            this.names = null;
            this.nameValues.put("Bold", 2L);
            this.names = null;
            this.nameValues.put("Italic", 3L);
            this.names = null;
            this.nameValues.put("BoldItalic", 4L);
            this.names = null;
        }});
    }
}
