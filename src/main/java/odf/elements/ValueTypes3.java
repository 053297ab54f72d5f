/*
 * Holds one shared name table for the values auto and custom.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypes3
{
    public static final NameTable2 autoOrCustomValues = new NameTable2(1, new String[]{"auto", "custom"});
}
