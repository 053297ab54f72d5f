/*
 * Holds a static name table listing the two condition names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConditionCodec {
    public static final NameTable2 conditionNames = new NameTable2(1,
            new String[]{"typeAny", "invalid"});
}
