package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The SpreadsheetML horizontal cell alignments (alignment horizontal). Codes start at 1; 0 means unset.
 */
public class ST_HorizontalAlignment {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "general", "left", "center", "right", "fill", "justify", "centerContinuous", "distributed"
    });
}
