/*
 * Maps a draw aspect name to its index in a fixed two-entry name table, returning 0 for a name the
 * table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DrawAspectLookup {
   public static final NameTable2 aspectNames = new NameTable2(1, new String[]{"DVASPECT_CONTENT", "DVASPECT_ICON"});

   public static int lookupAspect(String s) {
      return aspectNames.containsName(s) ? aspectNames.indexOf(s) : 0;
   }
}
