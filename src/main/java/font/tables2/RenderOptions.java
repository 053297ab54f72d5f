package font.tables2;

/**
 * A face of a font table as getSubTables lists it: its family name and its OS/2 PANOSE bytes
 * (null when the face has no OS/2 table).
 */
public class RenderOptions
{
	public final String name;
	public final byte[] panose;

	public RenderOptions(String name, byte[] panose)
	{
		this.name = name;
		this.panose = panose;
	}
}
