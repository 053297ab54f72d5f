/*
 * Fill type names in a fixed order, shared as one NameTable2 lookup table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FillTypes {
    public static final NameTable2 FILL_TYPES = new NameTable2(1, new String[]{"gradientCenter", "solid", "pattern", "tile", "frame", "gradientUnscaled", "gradientRadial", "gradient", "background"});
}
