/*
 * Maps tile mode numbers to their names and back through one name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TileModes {

	// Static constants
	//--------------------------------------------------------------------------------
	public static final NameTable2 tileModes = new NameTable2(1, new String[] {
		"no-repeat", "repeat", "stretch"
	});

	// Methods
	//--------------------------------------------------------------------------------
	public static String tileModeName(int mode) {
		// Subtracts the table's baseIndex from mode to get the array position.
		return tileModes.names[mode - tileModes.baseIndex];
	}

	public static int tileModeIndex(String name) {
		// Names not in the table give 0 instead of a lookup result.
		return tileModes.containsName(name) ? tileModes.indexOf(name) : 0;
	}

}
