/*
 * Maps a direction name from the "in"/"out" table to its index and returns 0 for any name the
 * table doesn't hold.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionValues4 {
   public static final NameTable2 directionValues = new NameTable2(1, new String[]{"in", "out"});

   public static int parseDirection(String value) {
      return directionValues.containsName(value) ? directionValues.indexOf(value) : 0;
   }
}
