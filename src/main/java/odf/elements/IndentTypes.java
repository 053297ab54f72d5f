/*
 * Holds one shared name table listing the indent kinds simple and hanging.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class IndentTypes
{
    public static final NameTable2 indentKinds = new NameTable2(1, new String[]{"simple", "hanging"});
}
