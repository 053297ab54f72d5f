/*
 * Registers five wrap modes, 0 to 4, as a plain Long-typed table with EnumBase at class
 * initialization.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class WrapMode extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(WrapMode.class, Long.class) {{
      nameValues.put("WrapModeTile", 0L);
      names = null;
      nameValues.put("WrapModeTileFlipX", 1L);
      names = null;
      nameValues.put("WrapModeTileFlipY", 2L);
      names = null;
      // 3 equals 1 + 2, the FlipX and FlipY values added, but in this plain table it is registered
      // as its own entry rather than as a combination.
      nameValues.put("WrapModeTileFlipXY", 3L);
      names = null;
      nameValues.put("WrapModeClamp", 4L);
      names = null;
    }});
  }
}
