package odf.elements;

import app.media.chunks.NameTable2;

public class Orientation2 {
	public static final NameTable2 orientations = new NameTable2(new String[]{"horz", "vert"});

	public static String nameOf(byte code) {
		// code must lie from baseIndex to baseIndex + 1. Any other code is outside the names
		// array.
		return orientations.names[code - orientations.baseIndex];
	}

	public static byte codeOf(String name) {
		return (byte) orientations.indexOf(name);
	}
}
