/*
 * Registers two cap kinds, 0 and 1, as a plain Integer-typed table with EnumBase when the class is
 * initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class CustomLineCapType extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(CustomLineCapType.class, Integer.class) {{
      nameValues.put("CustomLineCapDataTypeDefault", 0L);
      names = null;
      nameValues.put("CustomLineCapDataTypeAdjustableArrow", 1L);
      names = null;
    }});
  }
}
