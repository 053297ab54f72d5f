/*
 * Maps maxMin or minMax to its index in orientationValues; any string the table lacks yields 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OrientationParser {
    public static final NameTable2 orientationValues = new NameTable2(1, new String[]{
        "maxMin",
        "minMax"
    });

    public static int parseOrientation(String value) {
        if (orientationValues.containsName(value)) {
            return orientationValues.indexOf(value);
        }
        return 0;
    }
}
