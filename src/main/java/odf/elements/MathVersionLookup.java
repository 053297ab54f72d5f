/*
 * Maps a name to its index in a fixed two-entry version table, or to 0 when the table lacks it.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class MathVersionLookup {
   public static final NameTable2 versionNames = new NameTable2(1, new String[]{"p_ve", "m_ve"});

   public static int lookupVersion(String s) {
      return versionNames.containsName(s) ? versionNames.indexOf(s) : 0;
   }
}
