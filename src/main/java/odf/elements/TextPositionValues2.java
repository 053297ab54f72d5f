/*
 * Holds one shared NameTable2 built from 1 and the names undOvr and subSup.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextPositionValues2 {

	public static final NameTable2 
		VALUES = new NameTable2(1, new String[] {"undOvr", "subSup"});

}
