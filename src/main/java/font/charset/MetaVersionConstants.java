/*
 * Registers the two metafile version names, 0x0100 and 0x0300, under the Integer value type in a
 * static initializer that runs once at class initialization.
 */
package font.charset;

import app.text.EnumBase;

public final class MetaVersionConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(MetaVersionConstants.class, Integer.class) {
            {
                nameValues.put("METAVERSION100", 0x0100L);
                names = null;
                nameValues.put("METAVERSION300", 0x0300L);
                names = null;
            }
        });
    }
}
