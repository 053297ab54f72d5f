package odf.elements;

import app.media.chunks.NameTable2;

public class Directions
{

    /**
     * The first argument, 1, is the base index, and callers subtract baseIndex before indexing
     * names.
     */
    public static final NameTable2 directionValues = new NameTable2(1, new String[] {
        "horizontal", "vertical", "both", "none"
    });

}
