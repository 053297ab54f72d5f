/*
 * Maps a colour model name, "rgb" or "hsl", to its table index, giving 0 for any other text.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ColorModelParser {
	public final static NameTable2 colorModels = new NameTable2(1, new String[] { "rgb", "hsl" });

	public static int parseModel(String text) {
		return (!colorModels.containsName(text)) ? 0 : colorModels
				.indexOf(text);
	}

}
