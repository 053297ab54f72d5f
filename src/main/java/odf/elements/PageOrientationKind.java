/*
 * Maps the page orientation names default, portrait and landscape to their index in a shared name
 * table; parse returns 0 for any name the table does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PageOrientationKind {
    public static final NameTable2 orientations = new NameTable2(1, new String[]{
            "default",
            "portrait",
            "landscape"
    });

    public static int parse(String name) { int orientationIndex; if (orientations.containsName(name)) { orientationIndex = orientations.indexOf(name); } else { orientationIndex = 0; }
        return orientationIndex;
    }
}
