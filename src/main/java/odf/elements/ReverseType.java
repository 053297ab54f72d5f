/*
 * Converts reverse-mode names to integer codes and back through a name table; text not in the
 * table parses to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ReverseType {
   public static final NameTable2 VALUES = new NameTable2(1, new String[] { "normal", "inverse" });

   public static String toName(int value) {
      return VALUES.names[value - VALUES.baseIndex];
   }

   public static int parseReverse(String text) {
      return VALUES.containsName(text) ? VALUES.indexOf(text) : 0;
   }
}
