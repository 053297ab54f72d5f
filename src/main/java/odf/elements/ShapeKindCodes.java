/*
 * Maps the shape kind names cuboid, cylinder, cone and pyramid to integer codes through a name
 * table built with base 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShapeKindCodes
{
    public static final NameTable2 shapeKinds;

    public static int parseShapeKind(final String shapeKind) {
        int value = 0;
        // A name missing from the table yields 0 instead of an indexOf result.
        if (ShapeKindCodes.shapeKinds.containsName(shapeKind)) {
            value = ShapeKindCodes.shapeKinds.indexOf(shapeKind);
        }
        return value;
    }

    static {
        shapeKinds = new NameTable2(1, new String[] { "cuboid", "cylinder", "cone", "pyramid" });
    }
}
