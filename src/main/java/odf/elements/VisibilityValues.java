/*
 * Maps a visibility code to its name by subtracting the table's base index before indexing the
 * names array.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VisibilityValues {

   public static final NameTable2 VISIBILITY_VALUES = new NameTable2(
         1, new String[] { "visible", "hidden" });

   public static String visibilityName(int value)
   {
      return VISIBILITY_VALUES.names[value
            - VISIBILITY_VALUES.baseIndex];
   }
}
