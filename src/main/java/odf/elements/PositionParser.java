/*
 * Maps a position keyword to its index in the four-name POSITIONS table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PositionParser {
   public static final NameTable2 POSITIONS = new NameTable2(new String[]{"high", "low", "nextTo", "none"});

   public static int parse(String value) {
      return POSITIONS.indexOf(value);
   }
}
