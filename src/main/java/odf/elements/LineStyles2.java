/*
 * Maps line style indices to the names none, dash and solid.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineStyles2 {
   public static final NameTable2 LINE_STYLE_NAMES = new NameTable2(1, new String[]{"none", "dash", "solid"});

   /**
    * Subtracts baseIndex, so an index outside the table's range throws
    * ArrayIndexOutOfBoundsException.
    */
   public static String nameOf(int index) {
      return LINE_STYLE_NAMES.names[index - LINE_STYLE_NAMES.baseIndex];
   }
}
