/*
 * Two shape names, rect and round, in a NameTable2 created with a first argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeTypes2 {

  public static final NameTable2
      VALUES = new NameTable2(1, new String[]{"rect", "round"});

}
