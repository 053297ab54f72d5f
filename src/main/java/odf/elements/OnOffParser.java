/*
 * Converts boolean text to an int index through boolTable, giving 0 for any text that is not in
 * the table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OnOffParser {

    public static final NameTable2 boolTable = new NameTable2(1, new String[]{"t", "f", "true", "false"});

    public static int parse(String value) {
        return boolTable.containsName(value) ? boolTable.indexOf(value) : 0;
    }

}
