/*
 * Holds eight position names, from "start" to "bottom-end", in one shared static NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextPositionValues
{
 public TextPositionValues() {}
 public static final NameTable2 alignments = new NameTable2
  (1, new String[] {"start", "end", "top", "bottom", "top-start", "bottom-start", "top-end", "bottom-end"});
}
