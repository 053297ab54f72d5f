/*
 * Registers ten Long-typed string format flags with EnumBase at class initialization. Each is a
 * single bit with gaps between them, so several can be ORed into one mask.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class StringFormatFlags extends EnumBase {

  static {
    register(new EnumBase.FlagEnumInfo(StringFormatFlags.class, Long.class) {{
      nameValues.put("StringFormatDirectionRightToLeft", 1L);
      names = null;
      nameValues.put("StringFormatDirectionVertical", 2L);
      names = null;
      nameValues.put("StringFormatNoFitBlackBox", 4L);
      names = null;
      nameValues.put("StringFormatDisplayFormatControl", 32L);
      names = null;
      nameValues.put("StringFormatNoFontFallback", 1024L);
      names = null;
      nameValues.put("StringFormatMeasureTrailingSpaces", 2048L);
      names = null;
      nameValues.put("StringFormatNoWrap", 4096L);
      names = null;
      nameValues.put("StringFormatLineLimit", 8192L);
      names = null;
      nameValues.put("StringFormatNoClip", 16384L);
      names = null;
      // 2147483648 is 1L << 31, one more than Integer.MAX_VALUE. That is why it needs the L
      // suffix: as an int literal it would not compile, and the Long width of this table holds it.
      nameValues.put("StringFormatBypassGdi", 2147483648L);
      names = null;
    }});
  }
}
