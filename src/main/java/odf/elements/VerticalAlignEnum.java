package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Holds the vertical alignment names "top", "center" and "bot" in a NameTable2 created with 1 as
 * its first argument, for index lookups.
 */
public class VerticalAlignEnum {
  public static final NameTable2 ALIGNMENTS = new NameTable2(1,
                                                             new String[] {
                                                                 "top",
                                                                 "center",
                                                                 "bot" });
}
