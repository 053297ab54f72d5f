/*
 * Provides one shared static name table of four font script categories, built once when the class
 * loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontScripts
{
    public static final NameTable2 scriptTypes = 
        new NameTable2(
            1,
            new String[] {
                "latin",
                "asian",
                "complex",
                "ignore"});
}
