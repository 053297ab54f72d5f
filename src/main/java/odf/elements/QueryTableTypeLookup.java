/*
 * Maps a root element name among worksheet, xml and queryTable to its index in the name table, or
 * to 0 when the name is not there.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class QueryTableTypeLookup {
   public static final NameTable2 sheetNames = new NameTable2(1, new String[]{"worksheet", "xml", "queryTable"});

   public static int lookupRoot(String s) {
      return sheetNames.containsName(s) ? sheetNames.indexOf(s) : 0;
   }
}
