/*
 * Subclasses supply typefaces; createFont fetches one by name and style, with no path, and wraps
 * it in FontMetrics at the given size.
 */
package font.tables2;

import app.draw.text.FontMetrics;

public abstract class FontFactory 
{
	public abstract FontFace createTypeface(String name, int style, String path);

	public  final FontMetrics createFont(String name, float size, int style)
	{
		return new FontMetrics(size, style, createTypeface(name, style, null), 1);
	}
}
