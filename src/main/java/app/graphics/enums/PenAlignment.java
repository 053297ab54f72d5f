/*
 * Registers five pen alignments, 0 to 4, as a plain Integer-typed table with EnumBase when the
 * class is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

/**
 * SuppressWarnings only quiets the IDE's duplicate-code check, because every enum file repeats
 * this shape. It has no effect at run time.
 */
@SuppressWarnings("Duplicates")
public final class PenAlignment extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(PenAlignment.class, Integer.class) {{
      nameValues.put("PenAlignmentCenter", 0L);
      names = null;
      nameValues.put("PenAlignmentInset", 1L);
      names = null;
      nameValues.put("PenAlignmentLeft", 2L);
      names = null;
      nameValues.put("PenAlignmentOutset", 3L);
      names = null;
      nameValues.put("PenAlignmentRight", 4L);
      names = null;
    }});
  }
}
