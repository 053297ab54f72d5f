/*
 * Converts connector names to numbers and back; parse gives 0 for unknown names, and nameOf
 * subtracts baseIndex before indexing the name array.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConnectorTypes {

	public static final NameTable2 values = new NameTable2(1, new String[]{"none", "straight", "elbow", "curved"});

	public static String nameOf(int value) {
		return values.names[value - values.baseIndex];
	}

	public static int parse(String text) {
		if (values.containsName(text))
			return values.indexOf(text);
		else
			return 0;
	}
}
