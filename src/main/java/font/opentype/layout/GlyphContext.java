package font.opentype.layout;

/**
 * Where the tables of one font are read from: the font's data source, the font and the tables
 * it shares with its parser.
 */
public class GlyphContext
{
	public FontNameEntry entry;
	public TrueTypeFont font;
	public FontTables2 owner;

	public GlyphContext()
	{
	}

	public GlyphContext(FontNameEntry entry, TrueTypeFont font, FontTables2 owner)
	{
		this.entry = entry;
		this.font = font;
		this.owner = owner;
	}

	public TableSource getTable()
	{
		return this.entry.source;
	}

	public TableSource getTableFor(int id)
	{
		return getTable();
	}
}
