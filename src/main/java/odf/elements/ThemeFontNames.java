/*
 * Maps the eight theme font slot names to indices, and indices back to names, through one shared
 * name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ThemeFontNames
{
  public static final NameTable2 fontNames = new NameTable2(1, new String[] { "majorEastAsia", "majorBidi", "majorAscii", "majorHAnsi", "minorEastAsia", "minorBidi", "minorAscii", "minorHAnsi" });

  public static String fontNameOf(int index)
  {
    NameTable2 table = fontNames;
    return table.names[index - table.baseIndex];
  }

  public static int fontIndexOf(String name) {
    // Names that are not in the table give 0.
    return fontNames.containsName(name) ? fontNames.indexOf(name) : 0;
  }
}
