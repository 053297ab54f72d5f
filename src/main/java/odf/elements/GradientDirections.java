/*
 * Names five gradient directions; indexOf finds a name's position through the table's own lookup.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GradientDirections {
  public static final NameTable2 VALUES =
      new NameTable2(new String[]{"ld", "lu", "rd", "ru", "center"});

  public static int indexOf(String value)
  {
    return VALUES.indexOf(value);
  }

}
