package odf.elements;

import app.media.chunks.NameTable2;

public class BooleanValues3
{
	/**
	 * The name table of boolean spellings that PolarParser uses for its switch attribute.
	 */
	public static final NameTable2 VALUES = new NameTable2(1, new String[] { "t", "f", "true", "false", "" });
}
