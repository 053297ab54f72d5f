/*
 * Converts between seventeen theme color names and indices; the parser falls back to 0 for unknown
 * names, which ThemedColor treats as unset.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ThemeColors {
	public static final NameTable2 THEME_COLOR_NAMES = new NameTable2(1, new String[]{
			"dark1",
			"light1",
			"dark2",
			"light2",
			"accent1",
			"accent2",
			"accent3",
			"accent4",
			"accent5",
			"accent6",
			"hyperlink",
			"followedHyperlink",
			"none",
			"background1",
			"text1",
			"background2",
			"text2"
	});
	/**
	 * Subtracts baseIndex, so a value of baseIndex maps to "dark1" and baseIndex + 4 to "accent1".
	 */
	public static String formatThemeColor(int value) {
		return THEME_COLOR_NAMES.names[value - THEME_COLOR_NAMES.baseIndex];
	}
	public static int parseThemeColor(String value) {
		return THEME_COLOR_NAMES.containsName(value) ? THEME_COLOR_NAMES.indexOf(value) : 0;
	}
}
