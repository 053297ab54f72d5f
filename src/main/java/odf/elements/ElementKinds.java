/*
 * Provides one static NameTable2 built from the two names document and chapter, created once when
 * the class loads.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ElementKinds {
    public static final NameTable2 elementKinds;

    static {
        elementKinds = new NameTable2(1, new String[]{"document", "chapter"});
    }
}
