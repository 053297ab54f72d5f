/*
 * Shared parser settings; chunkSize defaults to 4, the rest unset.
 */
package font.opentype.layout;

public class ParserConfig
{
	public ParserConfig()
	{
		this.chunkSize = 4;
	}

	public int chunkSize;
	public boolean closed;
	public byte[] data;
};
