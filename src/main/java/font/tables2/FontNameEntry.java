package font.tables2;

/**
 * Содержит имена шрифтов.
 */
public class FontNameEntry
{
	public String name;
	public String value;
	public boolean isUnicode;
	public FontSource source;
	public Os2Table encoding;

	/**
	 * Определяет класс FontNameEntry.
	 * @param name Название начертания шрифта
	 * @param value Значение начертания шрифта
	 */
	public FontNameEntry(String name, String value)
	{
		// Both strings are stored as given, including null.
		this.name = name;
		this.value = value;
		this.encoding = encoding;
	}
}
