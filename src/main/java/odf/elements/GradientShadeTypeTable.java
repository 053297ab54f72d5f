/*
 * Holds the five shade type names in one shared NameTable2 for lookups.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GradientShadeTypeTable {
   public static final NameTable2 shadeTypeValues = new NameTable2(new String[]{
      "cycle", "withinLinear", "acrossLinear", "withinLinearReversed", "acrossLinearReversed"
   });
}
