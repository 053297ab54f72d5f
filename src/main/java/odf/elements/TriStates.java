/*
 * Name table for three states, built with -1 as the first constructor argument, unlike the 1 most
 * tables here use.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TriStates {
	public static final NameTable2 TRI_STATE_NAMES = new NameTable2(-1, new String[]{
			"def",
			"off",
			"on"
	});
	/**
	 * Returns indexOf directly, with no fallback for names outside the table.
	 */
	public static int parseTriState(String value) {
		return TRI_STATE_NAMES.indexOf(value);
	}
}
