/*
 * Holds a name table for the alignment values start, center and justify.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentType
{
  public static final NameTable2 alignments = new NameTable2(1, new String[] { "start", "center", "justify" });
}
