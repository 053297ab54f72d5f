package odf.elements;

import app.media.chunks.NameTable2;

public class ProtectionOptions {
	/**
	 * A value's position in this table is its stored integer, so keep the order stable.
	 */
	public final static NameTable2 VALUES = new NameTable2(new String[] { "none", "always" });
}
