/*
 * Name table of the four grouping scope names, numbered from base index 1, with a lookup that maps
 * unknown names to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class GroupingValues {

    public static final NameTable2 scopeValues = new NameTable2(
        1, //base index
        new String[]{
        "none",
        "row",
        "column",
        "both"
        }
    );

    public static int parseScope(String name) {
        return scopeValues.containsName(name)? scopeValues.indexOf(name) : 0;
    }
}
