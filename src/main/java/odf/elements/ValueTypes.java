/*
 * Shared lookup table for the str, num and clr value type names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypes
{
  public static final NameTable2 valueTypes = new NameTable2(new String[]{"str", "num", "clr"});
}
