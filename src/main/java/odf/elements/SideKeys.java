package odf.elements;

import app.media.chunks.NameTable2;

public class SideKeys {
	public final static NameTable2 SIDES;

	static {
		// Side names in table order b, l, r, t. No explicit base index is passed, unlike
		// AlignmentKeys.
		SIDES = new NameTable2(new String[] {"b", "l", "r", "t"});
	}
}
