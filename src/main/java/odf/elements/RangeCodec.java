/*
 * Holds a static name table listing the three range names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RangeCodec {
    public static final NameTable2 rangeNames = new NameTable2(1,
            new String[]{"first", "last", "all"});
}
