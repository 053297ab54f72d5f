/*
 * Holds one shared name table listing the text directions ttb and ltr.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextDirections2 {
    public static final NameTable2 DIRECTIONS = new NameTable2(1, new String[]{"ttb", "ltr"});
}
