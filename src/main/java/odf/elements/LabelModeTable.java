/*
 * Provides one shared NameTable2 listing begin, separate and end.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LabelModeTable {
    public static final NameTable2 TIMING_MODES = new NameTable2(1, new String[]{"begin", "separate", "end"});
}
