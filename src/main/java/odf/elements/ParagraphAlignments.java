/*
 * Holds the paragraph alignment names in a name table built with base 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ParagraphAlignments
{
    public static final NameTable2 alignments;

    static {
        alignments = new NameTable2(1, new String[] { "center", "distributeLetter", "distributeSpace", "left", "right", "rightVertical" });
    }
}
