/*
 * Names three relative target choices in a name table whose codes start at 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RelativeTargets {

    public static final NameTable2 VALUES;

    public RelativeTargets() { }

    static {
        VALUES = new NameTable2(1,
            new String[] {
            "none",
            "current",
            "parent"});
    }
}
