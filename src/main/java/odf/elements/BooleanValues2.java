/*
 * Holds a single shared name table of short and long boolean spellings.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BooleanValues2 {

   public static final NameTable2 BOOLEAN_VALUES = new NameTable2(
         1,
         new String[] { "t", "true", "f", "false" });
}
