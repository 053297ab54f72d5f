/*
 * When the class loads, registers a three-member enumeration with EnumBase, mapping Serif,
 * SansSerif and Monospace to 0, 1 and 2.
 */
package app.font2;

import app.text.EnumBase;

public final class FontFamily extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(FontFamily.class, Integer.class) {
            {
                nameValues.put("Serif", 0L);
                names = null;
                nameValues.put("SansSerif", 1L);
                names = null;
                nameValues.put("Monospace", 2L);
                names = null;
            }
        });
    }
}
