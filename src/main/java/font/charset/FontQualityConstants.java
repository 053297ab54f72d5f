package font.charset;

import app.text.EnumBase;

/**
 * Byte-valued qualities running contiguously from 0 to 5.
 */
public final class FontQualityConstants extends EnumBase {
    static {

        // Values above 5 match no member. cache is cleared after each put so lookups see the full
        // table.
        EnumBase.register(new EnumBase.PlainEnumInfo(FontQualityConstants.class, Byte.class) {
            {
                members.put("DEFAULT_QUALITY", 0x00L);
                cache = null;
                members.put("DRAFT_QUALITY", 0x01L);
                cache = null;
                members.put("PROOF_QUALITY", 0x02L);
                cache = null;
                members.put("NONANTIALIASED_QUALITY", 0x03L);
                cache = null;
                members.put("ANTIALIASED_QUALITY", 0x04L);
                cache = null;
                members.put("CLEARTYPE_QUALITY", 0x05L);
                cache = null;
            }
        });
    }
}
