/*
 * Registers sixteen pen style names with EnumBase under the Integer value type. The values form
 * three groups in separate bit ranges: line styles from 0 to 8, end-cap values at 0x100 and 0x200,
 * and join values at 0x1000 and 0x2000.
 */
package font.charset;

import app.text.EnumBase;

public final class PenStyleConstants extends EnumBase {
    static {

        EnumBase.register(new EnumBase.PlainEnumInfo(PenStyleConstants.class, Integer.class) {
            {
                // Four names share the value 0, so a value of 0 by itself cannot show which of
                // them was meant; a reverse lookup from 0 depends on how EnumBase handles
                // duplicate values.
                nameValues.put("PS_COSMETIC", 0x00000L);
                names = null;
                nameValues.put("PS_ENDCAP_ROUND", 0x00000L);
                names = null;
                nameValues.put("PS_JOIN_ROUND", 0x00000L);
                names = null;
                nameValues.put("PS_SOLID", 0x00000L);
                names = null;
                nameValues.put("PS_DASH", 0x00001L);
                names = null;
                nameValues.put("PS_DOT", 0x00002L);
                names = null;
                nameValues.put("PS_DASHDOT", 0x00003L);
                names = null;
                nameValues.put("PS_DASHDOTDOT", 0x00004L);
                names = null;
                nameValues.put("PS_NULL", 0x00005L);
                names = null;
                nameValues.put("PS_INSIDEFRAME", 0x00006L);
                names = null;
                nameValues.put("PS_USERSTYLE", 0x00007L);
                names = null;
                nameValues.put("PS_ALTERNATE", 0x00008L);
                names = null;
                // Because the groups use separate bits, 0x00200 with 0x02000 and 0x00001 combines
                // to 0x02201, and each part can be masked back out.
                nameValues.put("PS_ENDCAP_SQUARE", 0x00100L);
                names = null;
                nameValues.put("PS_ENDCAP_FLAT", 0x00200L);
                names = null;
                nameValues.put("PS_JOIN_BEVEL", 0x01000L);
                names = null;
                nameValues.put("PS_JOIN_MITER", 0x02000L);
                names = null;
            }
        });
    }
}
