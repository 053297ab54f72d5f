/*
 * Maps chart error-type names to integer codes via a name table; text not in the table parses to
 * 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChartErrorType {
   public static final NameTable2 VALUES = new NameTable2(1,
         new String[] { "none", "variance", "standard-deviation", "percentage", "error-margin", "constant" });

   public static int parseErrorType(String text) {
      return VALUES.containsName(text) ? VALUES.indexOf(text) : 0;
   }
}
