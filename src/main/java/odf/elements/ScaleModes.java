/*
 * Name table of the scale modes none, value and percentage, built with base 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScaleModes
{
    public static final NameTable2 scaleModes;

    static {
        scaleModes = new NameTable2(1, new String[] { "none", "value", "percentage" });
    }
}
