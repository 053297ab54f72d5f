/*
 * Parses a source type name into its table index, returning 0 for any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SourceTypes {
   public static final NameTable2 TYPES = new NameTable2(1, new String[]{"table", "query", "command"});

   public static int parseType(String value) {
      return TYPES.containsName(value)?TYPES.indexOf(value):0;
   }
}
