/*
 * Maps "cw" or "ccw" to its index in a name table, and any other name to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionParser {
   public static final NameTable2 directionTable = new NameTable2(1, new String[]{"cw", "ccw"});

   public static int parseDirection(String name) {
      return directionTable.containsName(name) ? directionTable.indexOf(name) : 0;
   }
}
