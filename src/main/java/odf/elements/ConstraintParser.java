/*
 * Converts between constraint names and their indexes in one name table; parseConstraint returns 0
 * for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConstraintParser {
   public static final NameTable2 constraintTable = new NameTable2(1, new String[]{"ignore", "atMost", "atLeast"});

   /**
    * Subtracts the table's baseIndex to get the array slot, so index must lie within the table's
    * range.
    */
   public static String constraintName(int index) {
      return constraintTable.names[index - constraintTable.baseIndex];
   }

   public static int parseConstraint(String name) {
      return constraintTable.containsName(name) ? constraintTable.indexOf(name) : 0;
   }
}
