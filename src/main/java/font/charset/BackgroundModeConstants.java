/*
 * Registers the two background mode names with EnumBase under the Integer value type, in a static
 * block that runs once when the class is initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class BackgroundModeConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(BackgroundModeConstants.class, Integer.class) {
            {
                nameValues.put("Transparent", 0x0001L);
                names = null;
                nameValues.put("Opaque", 0x0002L);
                names = null;
            }
        });
    }
}
