package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Returns the index of a shape name in VALUES directly. Unlike the sibling lookups, it has no
 * containsName check and no fallback to 0.
 */
public class ShapeKindAttr {
    public static final NameTable2 VALUES = new NameTable2(new String[]{"box", "cone", "coneToMax", "cylinder", "pyramid", "pyramidToMax"});

    public static int parseShape(String value) {
        return VALUES.indexOf(value);
    }
}
