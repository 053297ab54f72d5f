/*
 * Shared table of five alignment names, built with a leading 1 before them.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextAlignmentTable {
   public static final NameTable2 alignmentValues = new NameTable2(1, new String[]{
      "left", "center", "right", "distribute-letter", "distribute-space"
   });
}
