/*
 * Holds four fixed value names in one shared NameTable2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TrackingValues {
    public static final NameTable2 valueNames = new NameTable2(1, new String[] {
        "data"
        ,"none"
        ,"manual"
        ,"name"
    });
}
