package app.graphics.enums;

import app.text.EnumBase;

/**
 * SuppressWarnings is source-only; it silences the IDE duplicate-code check and changes nothing at
 * runtime.
 */
@SuppressWarnings("Duplicates")
public final class PenDataFlags extends EnumBase {

  static {
    // Thirteen single-bit flags, 1 = 2^0 through 4096 = 2^12; all set gives 8191, and
    // PenDataTransform with PenDataJoin gives 9.
    register(new EnumBase.FlagEnumInfo(PenDataFlags.class, Long.class) {{
      nameValues.put("PenDataTransform", 1L);
      cache = null;
      nameValues.put("PenDataStartCap", 2L);
      cache = null;
      nameValues.put("PenDataEndCap", 4L);
      cache = null;
      nameValues.put("PenDataJoin", 8L);
      cache = null;
      nameValues.put("PenDataMiterLimit", 16L);
      cache = null;
      nameValues.put("PenDataLineStyle", 32L);
      cache = null;
      nameValues.put("PenDataDashedLineCap", 64L);
      cache = null;
      nameValues.put("PenDataDashedLineOffset", 128L);
      cache = null;
      nameValues.put("PenDataDashedLine", 256L);
      cache = null;
      nameValues.put("PenDataNonCenter", 512L);
      cache = null;
      nameValues.put("PenDataCompoundLine", 1024L);
      cache = null;
      nameValues.put("PenDataCustomStartCap", 2048L);
      cache = null;
      nameValues.put("PenDataCustomEndCap", 4096L);
      cache = null;
    }});
  }
}
