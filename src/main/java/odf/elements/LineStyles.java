/*
 * Maps line style names to integer indices and back through a fixed eight-name table whose indices
 * start at 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineStyles
{
  public static final NameTable2 lineStyles;

  public static String toStyleName(int index)
  {
    NameTable2 table = lineStyles;
    // Index to name: subtract the base, so toStyleName(2) reads names[1], "solid".
    int localIndex = index - table.baseIndex;
    String styleName = table.names[localIndex];
    return styleName;
  }

  public static int toStyleIndex(String styleName)
  {
    NameTable2 table = lineStyles;
    boolean known = table.containsName(styleName);
    // An unknown name gives 0, which lies below the base of 1 and so cannot be turned back into a
    // name by toStyleName.
    return known ? table.indexOf(styleName) : 0;
  }

  static
  {
    NameTable2 table = new NameTable2(1, new String[]{
        "none", "solid", "dotted", "dash", "long-dash",
        "dot-dash", "dot-dot-dash", "wave"
    });
    lineStyles = table;
  }
}
