/*
 * Maps a text-type name to its index in a two-entry name table, returning 0 for any name the table
 * lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextTypeParser {

    
    public static final NameTable2 TEXT_TYPE_MAP = new NameTable2(1,
            new String[]{"text", "autoText"});

    // ---- Static parse method ----
    public static int parseTextType(String value) {
        return TEXT_TYPE_MAP.containsName(value) ? TEXT_TYPE_MAP.indexOf(value) : 0;
    }
}
