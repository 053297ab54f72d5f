/*
 * Serves a font from a file path: it is available only when the path names an existing regular
 * file, and opens as a read-only file stream.
 */
package font.tables2;

import app.io2.FileStream;
import app.io2.ByteStream;

public class StringSource extends FontSource
{
	public final String text;
	
	@Override
	public boolean isAvailable()
	{
		return (text == null) ? false : new java.io.File(text).isFile();
	}
	
	@Override
	public ByteStream openStream()
	{
		// FileMode 3 (open an existing file), FileAccess 1 (read).
		return new FileStream(-2, text, 3, 1);
	}
	
	public StringSource(String text)
	{
		super();
		this.text = text;
	}
}
