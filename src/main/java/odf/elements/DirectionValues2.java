/*
 * Maps direction names to indexes through a name table, returning 0 for any name the table does
 * not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DirectionValues2
{
	// Fields
  public static final NameTable2 DIRECTIONS = new NameTable2(1, new String[]{"forward", "reverse"});

  // Methods
  public static int parseDirection(String value)
  {
    return DIRECTIONS.containsName(value)
      ? DIRECTIONS.indexOf(value)
      : 0;
  }
}
