/*
 * Maps "auto" or "always" to its index in the shared values table; any other name yields 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AutoAlwaysParser2 {

    static public final NameTable2 values = new NameTable2(1, new String[]{"auto", "always"});

    static public int parse(String name) {
        return AutoAlwaysParser2.values.containsName(name) ? AutoAlwaysParser2.values.indexOf(name): 0;
    }

}
