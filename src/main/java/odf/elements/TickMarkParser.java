/*
 * Maps a tick-mark keyword to its index in a two-name table and returns 0 for any name the table
 * does not contain.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TickMarkParser
{
    public static final NameTable2 marks;
    
    public static int parseTickMark(final String str) {
        return (TickMarkParser.marks.containsName(str) ? TickMarkParser.marks.indexOf(str) : 0);
    }
    
    static {
        marks = new NameTable2(1, new String[] { "inner", "outer" });
    }
}
