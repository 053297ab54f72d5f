/*
 * Holds a two-entry name table, created without an explicit base index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ImageTypes {
   public static final NameTable2 VALUES = new NameTable2(new String[] { "pt", "img" });
}
