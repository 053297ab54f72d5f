package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The frames a drawing is positioned from (wp:positionH and wp:positionV relativeFrom): the
 * horizontal names, then the vertical ones not among them. Codes start at 1; 0 means unset.
 */
public class RelativeFromValues {
    public static final NameTable2 VALUES = new NameTable2(1, new String[] {
        "margin", "page", "column", "character", "leftMargin", "rightMargin", "insideMargin", "outsideMargin",
        "paragraph", "line", "topMargin", "bottomMargin"
    });
}
