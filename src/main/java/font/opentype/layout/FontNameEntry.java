/*
 * A name record with a table source. The lower-cased title argument is stored as name (null when
 * title is null), while the title field itself stays null.
 */
package font.opentype.layout;

import app.text.StringUtils;

public class FontNameEntry
{
	public String title = null;
	public String name;
	public TableSource source;

	public FontNameEntry(TableSource source2)
	{
		this(null, null, source2, 0);
	}

	public FontNameEntry(String fontName, String title, TableSource source2, long offset)
	{
		name = title != null ? StringUtils.toLower(title) : null;
		source = source2;
	}
}
