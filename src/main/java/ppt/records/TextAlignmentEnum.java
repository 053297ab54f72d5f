/*
 * Registers four name-to-value pairs, from Roman 0 to UpholdFixed 3, with Integer as the value
 * type, when the class is first initialized.
 */
package ppt.records;

import app.text.EnumBase;

public final class TextAlignmentEnum extends EnumBase {
    static {
        EnumBase.register(new PlainEnumInfo(TextAlignmentEnum.class, Integer.class) {
            {
                this.nameValues.put("Roman", 0L);
                this.names = null;
                this.nameValues.put("Hanging", 1L);
                this.names = null;
                this.nameValues.put("Center", 2L);
                this.names = null;
                this.nameValues.put("UpholdFixed", 3L);
                this.names = null;
            }
        });
    }
}
