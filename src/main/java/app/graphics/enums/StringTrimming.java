/*
 * Registers six trimming modes, 0 to 5, as a plain Integer-typed table with EnumBase when the
 * class is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class StringTrimming extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(StringTrimming.class, Integer.class) {{
      nameValues.put("StringTrimmingNone", 0L);
      names = null;
      nameValues.put("StringTrimmingCharacter", 1L);
      names = null;
      nameValues.put("StringTrimmingWord", 2L);
      names = null;
      // The three ellipsis variants follow the plain ones and take 3 to 5.
      nameValues.put("StringTrimmingEllipsisCharacter", 3L);
      names = null;
      nameValues.put("StringTrimmingEllipsisWord", 4L);
      names = null;
      nameValues.put("StringTrimmingEllipsisPath", 5L);
      names = null;
    }});
  }
}
