/*
 * Registers the bullet type names with values -1 to 3 for EnumBase lookup, clearing names after
 * each entry.
 */
package app.chart2;

import app.text.EnumBase;

public final class BulletType extends EnumBase {

    public static final byte NONE = 0;

    static {
        register(new PlainEnumInfo(BulletType.class, Byte.class) {
            {
                nameValues.put("NotDefined", -1L); names = null;
                nameValues.put("None", 0L); names = null;
                nameValues.put("Symbol", 1L); names = null;
                nameValues.put("Numbered", 2L); names = null;
                nameValues.put("Picture", 3L); names = null;
            }
        });
    }
}
