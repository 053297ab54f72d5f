/*
 * Declares a shared name table holding the three values none, letters and lines.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class UnderlineSkipOptions {
    public static final NameTable2 underlineSkipValues = new NameTable2(
        1,
        new String[]{
            "none",
            "letters",
            "lines"
        }
    );
}
