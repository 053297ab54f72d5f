/*
 * Registers three point kinds as a plain Integer-typed table with EnumBase at class
 * initialization.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class PathPointType extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(PathPointType.class, Integer.class) {{
      nameValues.put("PathPointTypeStart", 0L);
      names = null;
      nameValues.put("PathPointTypeLine", 1L);
      names = null;
      // The values skip 2, so Bezier is 3.
      nameValues.put("PathPointTypeBezier", 3L);
      names = null;
    }});
  }
}
