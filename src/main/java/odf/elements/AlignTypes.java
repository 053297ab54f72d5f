/*
 * Holds one shared table of four alignment names, built with the leading argument 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignTypes {
   public static final NameTable2 alignNames;

   static {
      alignNames = new NameTable2(1, new String[]{"none", "bottom", "top", "center"});
   }
}
