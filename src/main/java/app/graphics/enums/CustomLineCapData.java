/*
 * Registers two Long-typed flags with EnumBase once, at class initialization; 1 and 2 are separate
 * bits, so both set together read as 3.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class CustomLineCapData extends EnumBase {

  static {
    register(new EnumBase.FlagEnumInfo(CustomLineCapData.class, Long.class) {{
      nameValues.put("CustomLineCapDataFillPath", 1L);
      names = null;
      nameValues.put("CustomLineCapDataLinePath", 2L);
      names = null;
    }});
  }
}
