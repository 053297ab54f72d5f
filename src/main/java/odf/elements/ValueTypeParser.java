/*
 * Maps a name from the five-entry typeValues table to its index there, and any unlisted string to
 * 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypeParser {
    public static final NameTable2 typeValues = new NameTable2(1, new String[]{"l", "r", "hang", "std", "init"});

    public static int parseValue(String src) {
        if (typeValues.containsName(src)) {
            return typeValues.indexOf(src);
        }
        return 0;
    }
}
