/*
 * Maps a sign mode name to its position in a three-entry name table, returning 0 for any name the
 * table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SignModeParser
{
    public static final NameTable2 names;
    
    public static int parse(final String s) {
        if (!SignModeParser.names.containsName(s)) {
            return 0;
        }
        return SignModeParser.names.indexOf(s);
    }
    
    static {
        names = new NameTable2(1, new String[] { "both", "minus", "plus" });
    }
}
