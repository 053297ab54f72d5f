/*
 * Holds a static name table of the three size values.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SizeValues
{
    public static final NameTable2 sizeValues = new NameTable2(new String[] {"sm", "med", "lg"});
}
