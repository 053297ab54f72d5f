/*
 * Turns a text value into its index in a fixed two-name table, and gives 0 for any name the table
 * does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SheetHolder {
   public static final NameTable2 ENABLE_FLAGS = new NameTable2(1, new String[]{"enable", "disable"});

   public static int parseEnable(String value) {
      return ENABLE_FLAGS.containsName(value) ? ENABLE_FLAGS.indexOf(value) : 0;
   }
}
