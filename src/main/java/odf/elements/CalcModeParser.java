/*
 * Maps a calculation-mode name to its index in a fixed name table, returning 0 for any name not in
 * the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CalcModeParser {
   public static final NameTable2 calcModeTable = new NameTable2(1, new String[]{"manual", "auto", "autoNoTable"});

   public static int parseCalcMode(String name) {
      return calcModeTable.containsName(name) ? calcModeTable.indexOf(name) : 0;
   }
}
