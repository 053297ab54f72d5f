/*
 * Looks up clip shape names, strip or rectangle, in one shared NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ClipShapeTable {

    public static final NameTable2 SHAPES = new NameTable2(new String[]{"strip", "rectangle"});

    public static int shapeIndex(String shape) {
        return SHAPES.indexOf(shape);
    }
}
