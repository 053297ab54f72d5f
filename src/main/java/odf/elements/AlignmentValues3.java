/*
 * Maps nine alignment keywords to integer codes through a shared name table; parse returns 0 for
 * any name not listed.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentValues3 {
    
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"bestFit", "b", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t"});

    public static int parse(String name) {
        return VALUES.containsName(name) ? VALUES.indexOf(name) : 0;
    }
}
