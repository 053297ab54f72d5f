/*
 * Holds a static NameTable2 of three line-spacing names, built with a leading argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LineSpacingTypes {

    public static final NameTable2 SPACING_TYPES = new NameTable2(1,
            new String[] {"single", "double", "triple"});

    public LineSpacingTypes() {
        super();
    }
}
