/*
 * Looks up a string's index among four fixed names held in one shared table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueIndexLookup {
   public static final NameTable2 valueTable = new NameTable2(new String[]{"cross", "in", "none", "out"});

   public static int lookupIndex(String value) {
      return valueTable.indexOf(value);
   }
}
