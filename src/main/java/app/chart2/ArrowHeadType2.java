/*
 * Registers with EnumBase, when the class is first loaded, six named values held as Byte, from
 * NotDefined at -1 up to ThickBetweenThin at 4.
 */
package app.chart2;

import app.text.EnumBase;

public final class ArrowHeadType2 extends EnumBase {
  
  static {
    register(new PlainEnumInfo(ArrowHeadType2.class, Byte.class) {{
      nameValues.put("NotDefined", -1L);
      names = null;
      nameValues.put("Single", 0L);
      names = null;
      nameValues.put("ThinThin", 1L);
      names = null;
      nameValues.put("ThickThin", 2L);
      names = null;
      nameValues.put("ThinThick", 3L);
      names = null;
      nameValues.put("ThickBetweenThin", 4L);
      names = null;
    }});
  }
}
