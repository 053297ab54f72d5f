/*
 * Holds a static name table of the two lock values.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class LockValues
{
    public static final NameTable2 lockValues = new NameTable2(new String[] {"canSlip", "locked"});
}
