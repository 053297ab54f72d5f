package app.chart2;

import app.text.EnumBase;

public final class ArrowHeadType2 extends EnumBase {
  
  static {
    // The backing type is Byte, so every value must fit a signed byte. NotDefined uses -1.
    register(new PlainEnumInfo(ArrowHeadType2.class, Byte.class) {{
      values.put("NotDefined", -1L);
      cache = null;
      values.put("Single", 0L);
      cache = null;
      values.put("ThinThin", 1L);
      cache = null;
      values.put("ThickThin", 2L);
      cache = null;
      values.put("ThinThick", 3L);
      cache = null;
      values.put("ThickBetweenThin", 4L);
      cache = null;
    }});
  }
}
