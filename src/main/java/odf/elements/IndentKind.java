/*
 * Holds a name table for the indent kinds margin and indent.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class IndentKind
{
  public static final NameTable2 indentKinds = new NameTable2(1, new String[] { "margin", "indent" });
}
