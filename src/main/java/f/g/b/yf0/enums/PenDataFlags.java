package f.g.b.yf0.enums;

import app.text.EnumBase;

public final class PenDataFlags extends EnumBase
{
    static
    {
        // Flag enum with one bit per entry, bits 0 to 12. Values combine with OR, so transform
        // plus join is 1 | 8 = 9, and all thirteen set gives 8191.
        register(new FlagEnumInfo(PenDataFlags.class, Long.class)
        {{
            nameValues.put("PenDataTransform", 1L);
            valueCache = null;
            nameValues.put("PenDataStartCap", 2L);
            valueCache = null;
            nameValues.put("PenDataEndCap", 4L);
            valueCache = null;
            nameValues.put("PenDataJoin", 8L);
            valueCache = null;
            nameValues.put("PenDataMiterLimit", 16L);
            valueCache = null;
            nameValues.put("PenDataLineStyle", 32L);
            valueCache = null;
            nameValues.put("PenDataDashedLineCap", 64L);
            valueCache = null;
            nameValues.put("PenDataDashedLineOffset", 128L);
            valueCache = null;
            nameValues.put("PenDataDashedLine", 256L);
            valueCache = null;
            nameValues.put("PenDataNonCenter", 512L);
            valueCache = null;
            nameValues.put("PenDataCompoundLine", 1024L);
            valueCache = null;
            nameValues.put("PenDataCustomStartCap", 2048L);
            valueCache = null;
            nameValues.put("PenDataCustomEndCap", 4096L);
            valueCache = null;
        }});
    }
}
