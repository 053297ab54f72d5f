package app.chart2;

/**
 * Holds one font table (fontCache) of a presentation: the presentation keeps one for its slides
 * (slideLoader) and one for text layout (textCache).
 */
public class FontCacheHolder
{
	public final FontCache fontCache = new FontCache();
}
