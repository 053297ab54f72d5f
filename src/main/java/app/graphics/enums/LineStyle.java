/*
 * Registers six line styles, 0 to 5, as a plain Integer-typed table with EnumBase when the class
 * is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class LineStyle extends EnumBase {

  static {
    // The instance initializer of this anonymous subclass runs after the PlainEnumInfo
    // constructor, so nameValues is filled before register receives the object.
    register(new EnumBase.PlainEnumInfo(LineStyle.class, Integer.class) {{
      nameValues.put("LineStyleSolid", 0L);
      names = null;
      nameValues.put("LineStyleDash", 1L);
      names = null;
      nameValues.put("LineStyleDot", 2L);
      names = null;
      nameValues.put("LineStyleDashDot", 3L);
      names = null;
      nameValues.put("LineStyleDashDotDot", 4L);
      names = null;
      nameValues.put("LineStyleCustom", 5L);
      names = null;
    }});
  }
}
