/*
 * Maps the names clockwise and counter-clockwise to their NameTable2 index, returning 0 for any
 * name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RotationAngles {
    public static final NameTable2 ROTATION_NAMES = new NameTable2(1, new String[]{"clockwise", "counter-clockwise"});

    public static int parseRotation(String rotationName) {
        return ROTATION_NAMES.containsName(rotationName) ? ROTATION_NAMES.indexOf(rotationName) : 0;
    }
}
