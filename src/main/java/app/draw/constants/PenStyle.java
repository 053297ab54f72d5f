/*
 * Registers pen style names through EnumBase with Integer storage. The values fall into three
 * separate bit ranges: line style in the low four bits, end cap at 0x100 and 0x200, and join at
 * 0x1000 and 0x2000, so one combined value can carry one of each.
 */
package app.draw.constants;

import app.text.EnumBase;

public final class PenStyle extends EnumBase {

    static {
        register(new PlainEnumInfo(PenStyle.class, Integer.class) {{
            // Four names share 0, so a zero in any range cannot tell which of them is meant; for
            // example 0x00002100 reads as miter join, square end cap and a zero style.
            nameValues.put("PS_COSMETIC", 0x00000000L);
            names = null;
            nameValues.put("PS_ENDCAP_ROUND", 0x00000000L);
            names = null;
            nameValues.put("PS_JOIN_ROUND", 0x00000000L);
            names = null;
            nameValues.put("PS_SOLID", 0x00000000L);
            names = null;
            nameValues.put("PS_DASH", 0x00000001L);
            names = null;
            nameValues.put("PS_DOT", 0x00000002L);
            names = null;
            nameValues.put("PS_DASHDOT", 0x00000003L);
            names = null;
            nameValues.put("PS_DASHDOTDOT", 0x00000004L);
            names = null;
            nameValues.put("PS_NULL", 0x00000005L);
            names = null;
            nameValues.put("PS_INSIDEFRAME", 0x00000006L);
            names = null;
            nameValues.put("PS_USERSTYLE", 0x00000007L);
            names = null;
            nameValues.put("PS_ALTERNATE", 0x00000008L);
            names = null;
            nameValues.put("PS_ENDCAP_SQUARE", 0x00000100L);
            names = null;
            nameValues.put("PS_ENDCAP_FLAT", 0x00000200L);
            names = null;
            nameValues.put("PS_JOIN_BEVEL", 0x00001000L);
            names = null;
            nameValues.put("PS_JOIN_MITER", 0x00002000L);
            names = null;
        }});
    }


}
