/*
 * Parses a numbering style name into its code from a name table based at 1, returning 0 when the
 * name is not in the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NumberingStyleCodec {

    public static final NameTable2 NUMBERING_STYLES = new NameTable2(1, new String[]{"name", "number",
            "number-and-name"});
    public static int parse(String str) {
        return NUMBERING_STYLES.containsName(str) ? NUMBERING_STYLES.indexOf(str) : 0;
    }
}
