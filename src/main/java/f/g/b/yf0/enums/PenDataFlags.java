/*
 * Registers thirteen single-bit values, 1 through 4096, through FlagEnumInfo with a Long value
 * type, each entry doubling the one before it.
 */
package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PenDataFlags extends EnumBase
{
    static
    {
        register(new FlagEnumInfo(PenDataFlags.class, Long.class)
        {{
            // Each value is 1 << n for n from 0 to 12, so any mix is a distinct sum; for example,
            // 2|4|8 = 14.
            nameValues.put("PenDataTransform", 1L);
            names = null;
            nameValues.put("PenDataStartCap", 2L);
            names = null;
            nameValues.put("PenDataEndCap", 4L);
            names = null;
            nameValues.put("PenDataJoin", 8L);
            names = null;
            nameValues.put("PenDataMiterLimit", 16L);
            names = null;
            nameValues.put("PenDataLineStyle", 32L);
            names = null;
            nameValues.put("PenDataDashedLineCap", 64L);
            names = null;
            nameValues.put("PenDataDashedLineOffset", 128L);
            names = null;
            nameValues.put("PenDataDashedLine", 256L);
            names = null;
            nameValues.put("PenDataNonCenter", 512L);
            names = null;
            nameValues.put("PenDataCompoundLine", 1024L);
            names = null;
            nameValues.put("PenDataCustomStartCap", 2048L);
            names = null;
            // 4096 is bit 12; all thirteen set together give 8191, well inside Long.
            nameValues.put("PenDataCustomEndCap", 4096L);
            names = null;
        }});
    }
}
