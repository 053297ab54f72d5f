/*
 * Registers thirteen Long-typed pen data flags with EnumBase at class initialization. Each flag is
 * a distinct power of two from 1 to 4096, so any mix of them can be ORed into one mask.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class PenDataFlags extends EnumBase {

  static {
    // For example, a transform, a line style and a custom end cap give 1 | 32 | 4096 = 4129. Each
    // flag's bit can still be tested back out of that combined value.
    register(new EnumBase.FlagEnumInfo(PenDataFlags.class, Long.class) {{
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
      nameValues.put("PenDataCustomEndCap", 4096L);
      names = null;
    }});
  }
}
