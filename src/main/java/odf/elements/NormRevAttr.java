package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Maps norm or rev to its index in VALUES, with 0 for unlisted names. values refers to the same
 * table object, so both names see one set of entries.
 */
public class NormRevAttr {
    public static final NameTable2 VALUES = new NameTable2(1, new String[]{"norm", "rev"});
    /** VALUES */
    public static final NameTable2 values = VALUES;

    public static int parseNormRev(String value) {
        if (VALUES.containsName(value)) {
            return VALUES.indexOf(value);
        } else {
            return 0;
        }
    }
}
