/*
 * Turns a spacing keyword into its position in a three-entry name table, narrowed to a byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SpacingEnum
{
  public static final NameTable2 values =
    new NameTable2(new String[]{"none", "minor", "major"});

  public static byte parse(String name)
  {
    return (byte)(values.indexOf(name));
  }
}
