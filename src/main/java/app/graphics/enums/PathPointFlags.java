/*
 * Registers three Integer-typed path point flags with EnumBase at class initialization; each is a
 * single bit: 1, 2 and 8.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class PathPointFlags extends EnumBase {

  static {
    register(new EnumBase.FlagEnumInfo(PathPointFlags.class, Integer.class) {{
      nameValues.put("PathPointTypeDashMode", 1L);
      names = null;
      nameValues.put("PathPointTypePathMarker", 2L);
      names = null;
      // No name here uses bit value 4, so 8 combined with 2 gives 10.
      nameValues.put("PathPointTypeCloseSubpath", 8L);
      names = null;
    }});
  }
}
