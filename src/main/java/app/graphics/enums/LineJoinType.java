/*
 * Registers four line join kinds, 0 to 3, as a plain Integer-typed table with EnumBase at class
 * initialization.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class LineJoinType extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(LineJoinType.class, Integer.class) {{
      nameValues.put("LineJoinTypeMiter", 0L);
      names = null;
      nameValues.put("LineJoinTypeBevel", 1L);
      names = null;
      nameValues.put("LineJoinTypeRound", 2L);
      names = null;
      nameValues.put("LineJoinTypeMiterClipped", 3L);
      names = null;
    }});
  }
}
