/*
 * Holds the name table for the seek modes "none" and "seek".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScrollMode
{
	public static final NameTable2 SEEK_MODES = new NameTable2(new String[] { "none", "seek" });
}
