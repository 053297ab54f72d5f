/*
 * Maps a build-mode name to its position in a fixed name table; any name the table does not
 * contain yields 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BuildModeParser {
   public static final NameTable2 buildModeTable = new NameTable2(1, new String[]{"allAtOnce", "series", "category", "seriesEl", "categoryEl"});

   public static int parseBuildMode(String name) {
      return buildModeTable.containsName(name) ? buildModeTable.indexOf(name) : 0;
   }
}
