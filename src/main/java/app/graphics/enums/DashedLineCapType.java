/*
 * Registers three dashed cap kinds as a plain Integer-typed table with EnumBase at class
 * initialization.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class DashedLineCapType extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(DashedLineCapType.class, Integer.class) {{
      nameValues.put("DashedLineCapTypeFlat", 0L);
      names = null;
      // No entry here uses 1; the values jump from 0 to 2.
      nameValues.put("DashedLineCapTypeRound", 2L);
      names = null;
      nameValues.put("DashedLineCapTypeTriangle", 3L);
      names = null;
    }});
  }
}
