/*
 * Registers with EnumBase a plain table for CompositingQuality, tied to Byte, with five names on
 * codes 1 through 5.
 */
package app.graphics.enums;

import app.text.EnumBase;

public final class CompositingQuality extends EnumBase {

    static {
        register(new PlainEnumInfo(CompositingQuality.class, Byte.class) {{
            // Codes start at 1, not 0, so no name in this table maps to a value of 0.
            nameValues.put("CompositingQualityDefault", 0x01L);
            names = null;
            nameValues.put("CompositingQualityHighSpeed", 0x02L);
            names = null;
            nameValues.put("CompositingQualityHighQuality", 0x03L);
            names = null;
            nameValues.put("CompositingQualityGammaCorrected", 0x04L);
            names = null;
            nameValues.put("CompositingQualityAssumeLinear", 0x05L);
            names = null;
        }});
    }

}
