/*
 * Registers three image data kinds, 0 to 2, as a plain Long-typed table with EnumBase at class
 * initialization.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class ImageDataType extends EnumBase {

  static {
    register(new EnumBase.PlainEnumInfo(ImageDataType.class, Long.class) {{
      nameValues.put("ImageDataTypeUnknown", 0L);
      names = null;
      nameValues.put("ImageDataTypeBitmap", 1L);
      names = null;
      nameValues.put("ImageDataTypeMetafile", 2L);
      names = null;
    }});
  }
}
