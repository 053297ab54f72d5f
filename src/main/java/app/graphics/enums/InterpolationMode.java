/*
 * Registers eight interpolation modes, 0 to 7, as a plain Byte-typed table with EnumBase when the
 * class is initialized.
 */
package app.graphics.enums;

import app.text.EnumBase;

@SuppressWarnings("Duplicates")
public final class InterpolationMode extends EnumBase {

  static {
    // A Byte width holds every value here because the largest is 7, well inside a byte's range of
    // -128 to 127. Each value is still written as a long literal, the same as in the Integer- and
    // Long-typed tables.
    register(new EnumBase.PlainEnumInfo(InterpolationMode.class, Byte.class) {{
      nameValues.put("InterpolationModeDefault", 0L);
      names = null;
      nameValues.put("InterpolationModeLowQuality", 1L);
      names = null;
      nameValues.put("InterpolationModeHighQuality", 2L);
      names = null;
      nameValues.put("InterpolationModeBilinear", 3L);
      names = null;
      nameValues.put("InterpolationModeBicubic", 4L);
      names = null;
      nameValues.put("InterpolationModeNearestNeighbor", 5L);
      names = null;
      nameValues.put("InterpolationModeHighQualityBilinear", 6L);
      names = null;
      nameValues.put("InterpolationModeHighQualityBicubic", 7L);
      names = null;
    }});
  }
}
