/*
 * Maps "diamond" and "hexagon" to name-table indexes; parseShape calls indexOf without checking
 * that the name exists.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PolygonShapes
{
    public static final NameTable2 polygonShapes;

    public static int parseShape(final String shape) {
        return PolygonShapes.polygonShapes.indexOf(shape);
    }

    static {
        polygonShapes = new NameTable2(new String[] { "diamond", "hexagon" });
    }
}
