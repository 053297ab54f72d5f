/*
 * Holds one shared table of five label display-mode keywords, built once when the class loads and
 * passed 1 along with the names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class NumberDisplayModes
{
    public static final NameTable2 modes;
    
    static {
        modes = new NameTable2(1, new String[] { "name", "number", "number-and-name", "plain-number-and-name", "plain-number" });
    }
}
