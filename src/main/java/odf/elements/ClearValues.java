/*
 * Holds the names both, left, right and largest in a NameTable2 created with a first argument of
 * 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ClearValues {

  public static final NameTable2
      VALUES = new NameTable2(1, new String[]
      {
          "both", "left", "right", "largest"
      });


}
