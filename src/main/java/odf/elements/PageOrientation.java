/*
 * Holds one shared name table listing the two page orientations, portrait and landscape.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PageOrientation {
  public static final NameTable2 ORIENTATIONS = new NameTable2(1, new String[]{"portrait", "landscape"});

  public PageOrientation() {
  }
}
