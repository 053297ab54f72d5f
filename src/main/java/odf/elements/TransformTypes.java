/*
 * Name table of five transform kinds: translate, scale, rotate, skewX, skewY.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TransformTypes { 
    public static final NameTable2 TRANSFORM_VALUES;

    static {
        TRANSFORM_VALUES = new NameTable2(1, new String[]{"translate", "scale", "rotate", "skewX", "skewY"});
    }
}
