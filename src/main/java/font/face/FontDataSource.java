/*
 * Abstract source of font bytes, checked with hasData and opened with toFontData.
 */
package font.face;

import app.io2.ByteStream;

public abstract class FontDataSource
{
	public abstract boolean hasData();
	public abstract ByteStream toFontData();
}
