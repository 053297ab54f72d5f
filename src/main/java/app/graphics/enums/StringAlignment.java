/*
 * Registers three string alignments, 0 to 2, as a plain Long-typed table with EnumBase when the
 * class is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class StringAlignment extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(StringAlignment.class, Long.class) {{
      nameValues.put("StringAlignmentNear", 0L);
      names = null;
      nameValues.put("StringAlignmentCenter", 1L);
      names = null;
      nameValues.put("StringAlignmentFar", 2L);
      names = null;
    }});
  }
}
