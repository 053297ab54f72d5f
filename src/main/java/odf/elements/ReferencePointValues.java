package odf.elements;

import app.media.chunks.NameTable2;

/**
 * The nine reference points of a box, used by draw:fill-image-ref-point and a glue point's
 * draw:align. Codes start at 1; 0 means unset.
 */
public class ReferencePointValues {
    public static final NameTable2 POINTS = new NameTable2(1, new String[] {
        "top-left", "top", "top-right", "left", "center", "right", "bottom-left", "bottom", "bottom-right"
    });

    /** Names not in the table give 0. */
    public static int parse(String name) {
        return POINTS.containsName(name) ? POINTS.indexOf(name) : 0;
    }
}
