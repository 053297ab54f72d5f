/*
 * Name table of the three visibility values true, none and condition.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VisibilityChoices {
    public static final NameTable2 values = new NameTable2(1, new String[]{
            "true",
            "none",
            "condition"
    });
}
