/*
 * Holds a static NameTable2 of four page-area names, built with a leading argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PageAreas {

    public static final NameTable2 PAGE_AREAS = new NameTable2(1,
            new String[] {"margin", "page", "text", "line"});

    public PageAreas() {
        super();
    }
}
