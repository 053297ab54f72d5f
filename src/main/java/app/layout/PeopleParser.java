/*
 * Holds the tag-name table for person entries and a helper that warns, through the reader, that
 * its current tag or attribute name is unexpected.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;
import app.codec2.StringUtils2;

public final class PeopleParser {
	public static final NameTable personTags = new NameTable("person", "author", "presenceInfo", "providerId", "userId");
	
	/**
	 * The message embeds the reader's current name through StringUtils2.format.
	 */
	public static void reportUnexpected(AttributeReader cd) {
		cd.emitWarning(16777216, 9, StringUtils2.format("Tag or attribute with name '{0}' is unexpected.", cd.getName()));
	}
	
	
}
