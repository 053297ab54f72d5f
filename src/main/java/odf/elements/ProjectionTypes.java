/*
 * Holds the two projection names and maps a name to its table position.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ProjectionTypes {


    public ProjectionTypes() {
    }

    public static final NameTable2 PROJECTION_VALUES = new NameTable2(1, new String[]{
        "perspective",
        "parallel"
    });

    /**
     * A name not in the table returns 0 instead of a table lookup.
     */
    public static int projectionIndex(String s) {

        if (PROJECTION_VALUES.containsName(s)) {
            return PROJECTION_VALUES.indexOf(s);
        }
        else
        {
            return 0;
        }
    }
}
