/*
 * Holds two shared lookup tables of RTF theme control words, filled once when the class loads.
 * Each word is put in both directions: settings maps the word to its number and strings maps the
 * number back. Lookups therefore work either way, and the two entries for a word must be changed
 * together.
 */
package app.layout;

import app.codec2.PropertyBag;

public final class RtfColorTable {
	
	/**
	 * colorTable is created by its field initializer, which runs before the static block below
	 * because it comes first in the source, so the block can fill it.
	 */
	public	static  PropertyBag colorTable = new PropertyBag(true);
	public static PropertyBag fontTable;
	static {
		fontTable = new PropertyBag(true);
		// The major words take 65537 to 65540 and the minor ones 131073 to 131076, which is the
		// same low values 1 to 4 added to 65536 and to 131072.
		fontTable.settings.put("\\fhimajor", 65540, true);
		fontTable.strings.put(65540, "\\fhimajor", true);
		fontTable.settings.put("\\flomajor", 65537, true);
		fontTable.strings.put(65537, "\\flomajor", true);
		fontTable.settings.put("\\fdbmajor", 65539, true);
		fontTable.strings.put(65539, "\\fdbmajor", true);
		fontTable.settings.put("\\fbimajor", 65538, true);
		fontTable.strings.put(65538, "\\fbimajor", true);
		fontTable.settings.put("\\fhiminor", 131076, true);
		fontTable.strings.put(131076, "\\fhiminor", true);
		fontTable.settings.put("\\flominor", 131073, true);
		fontTable.strings.put(131073, "\\flominor", true);
		fontTable.settings.put("\\fdbminor", 131075, true);
		fontTable.strings.put(131075, "\\fdbminor", true);
		fontTable.settings.put("\\fbiminor", 131074, true);
		fontTable.strings.put(131074, "\\fbiminor", true);
		
		// Color numbers run from 0 to 15 with no gap; the text and background words are added out
		// of numeric order, with 12 and 13 for text and 14 and 15 for background.
		colorTable.settings.put("\\cmaindarkone", 0, true);
		colorTable.strings.put(0, "\\cmaindarkone", true);
		colorTable.settings.put("\\cmainlightone", 1, true);
		colorTable.strings.put(1, "\\cmainlightone", true);
		colorTable.settings.put("\\cmaindarktwo", 2, true);
		colorTable.strings.put(2, "\\cmaindarktwo", true);
		colorTable.settings.put("\\cmainlighttwo", 3, true);
		colorTable.strings.put(3, "\\cmainlighttwo", true);
		colorTable.settings.put("\\caccentone", 4, true);
		colorTable.strings.put(4, "\\caccentone", true);
		colorTable.settings.put("\\caccenttwo", 5, true);
		colorTable.strings.put(5, "\\caccenttwo", true);
		colorTable.settings.put("\\caccentthree", 6, true);
		colorTable.strings.put(6, "\\caccentthree", true);
		colorTable.settings.put("\\caccentfour", 7, true);
		colorTable.strings.put(7, "\\caccentfour", true);
		colorTable.settings.put("\\caccentfive", 8, true);
		colorTable.strings.put(8, "\\caccentfive", true);
		colorTable.settings.put("\\caccentsix", 9, true);
		colorTable.strings.put(9, "\\caccentsix", true);
		colorTable.settings.put("\\chyperlink", 10, true);
		colorTable.strings.put(10, "\\chyperlink", true);
		colorTable.settings.put("\\cfollowedhyperlink", 11, true);
		colorTable.strings.put(11, "\\cfollowedhyperlink", true);
		colorTable.settings.put("\\cbackgroundone", 14, true);
		colorTable.strings.put(14, "\\cbackgroundone", true);
		colorTable.settings.put("\\ctextone", 12, true);
		colorTable.strings.put(12, "\\ctextone", true);
		colorTable.settings.put("\\cbackgroundtwo", 15, true);
		colorTable.strings.put(15, "\\cbackgroundtwo", true);
		colorTable.settings.put("\\ctexttwo", 13, true);
		colorTable.strings.put(13, "\\ctexttwo", true);
	  }

}
