/*
 * Holds a fixed three-entry name table for vertical text alignment.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScriptOffsetNames {

    public static final NameTable2 verticalAlignNames = new NameTable2(1,
            new String[]{"baseline", "superscript", "subscript"});
}
