/*
 * Maps a direction code to its index in a shared table, with no fallback for unknown codes.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionParser3 {
   public static final NameTable2 directionValues = new NameTable2(new String[]{"ld", "lu", "rd", "ru"});

   public static int parseDirection(String value) {
      return directionValues.indexOf(value);
   }
}
