/*
 * Maps the strings auto and always to their index in a shared name table, and any other value to
 * 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AutoAlwaysParser {
   public static final NameTable2 autoAlwaysValues = new NameTable2(1, new String[]{"auto", "always"});

   public static int parseAutoAlways(String value) {
      if (autoAlwaysValues.containsName(value)) {
         return autoAlwaysValues.indexOf(value);
      } else {
         return 0;
      }
   }
}
