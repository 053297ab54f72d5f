/*
 * Shared name table of three reference position names, previous, current and next, for lookups by
 * name or by index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class RefPositionNames {
    public static final NameTable2 REF_POSITIONS = new NameTable2(1, new String[]{"previous", "current", "next"});
}
