/*
 * Name table for horizontal sides, listing "right" before "left".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class HorizontalSide {
    public static final NameTable2 sides;
    
    static {
        sides = new NameTable2(1, new String[]{"right", "left"});
    }
}
