package odf.elements;

import app.media.chunks.NameTable2;

public class LineTypes
{

    /**
     * The first argument, 1, is the base index, and callers subtract baseIndex before indexing
     * names.
     */
    public static final NameTable2 lineTypeValues = new NameTable2(1, new String[] {
        "none", "line", "both"
    });

}
