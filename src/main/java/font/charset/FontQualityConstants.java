/*
 * Registers six font quality names, numbered 0 through 5 with no gaps, under the Byte value type
 * when the class is first initialized.
 */
package font.charset;

import app.text.EnumBase;

public final class FontQualityConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(FontQualityConstants.class, Byte.class) {
            {
                // Values are written as long literals even though the declared value type is Byte;
                // 0x05 is the highest and fits easily.
                nameValues.put("DEFAULT_QUALITY", 0x00L);
                names = null;
                nameValues.put("DRAFT_QUALITY", 0x01L);
                names = null;
                nameValues.put("PROOF_QUALITY", 0x02L);
                names = null;
                nameValues.put("NONANTIALIASED_QUALITY", 0x03L);
                names = null;
                nameValues.put("ANTIALIASED_QUALITY", 0x04L);
                names = null;
                nameValues.put("CLEARTYPE_QUALITY", 0x05L);
                names = null;
            }
        });
    }
}
