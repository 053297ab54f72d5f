/*
 * Shared name table of the vertical alignment keywords top, middle and bottom.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VerticalAlignments
{
  public static final NameTable2 alignments = new NameTable2(1, new String[] { "top", "middle", "bottom" });
}
