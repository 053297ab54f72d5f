/*
 * Maps seven preset-direction names to codes based at 1 and back; unknown names parse to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PresetDirectionValues
{
	public static final NameTable2 directions = new NameTable2(1, new String[] {
		"none",
		"left",
		"right",
		"parallel",
		"dynamic",
		"run-through",
		"biggest"
	});

	public PresetDirectionValues() {
	}

    public static String nameOf(int index) {
        // Code 3 becomes names[2], "right".
        return directions.names[index - directions.baseIndex];
    }

    public static int parse(String value) {
        if (!directions.containsName(value)) {
            return 0;
        }
        return directions.indexOf(value);
    }
}
