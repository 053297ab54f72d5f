/*
 * A static two-entry name table holding "ctr" and "in".
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ChildNames {

	public static final NameTable2 names = new NameTable2(new String[] { "ctr", "in" });
}
