package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The DrawingML text underline names (a:rPr u), numbered from 0 in schema order.
 */
public class Series {
    public static final NameTable2 nameTable = new NameTable2(new String[] {
        "none", "words", "sng", "dbl", "heavy", "dotted", "dottedHeavy", "dash", "dashHeavy", "dashLong", "dashLongHeavy", "dotDash", "dotDashHeavy", "dotDotDash", "dotDotDashHeavy", "wavy", "wavyHeavy", "wavyDbl"
    });
}
