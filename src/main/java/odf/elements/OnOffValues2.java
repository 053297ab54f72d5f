/*
 * Holds a shared NameTable2 built from the two names "on" and "off".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OnOffValues2 {

    public static final NameTable2 ON_OFF = new NameTable2(1, new String[]{
                                                                 "on",
                                                                "off" });
}
