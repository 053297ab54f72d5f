/*
 * Holds a cache, sized by the given capacity or by default, and a font context, and creates text
 * fonts on request.
 */
package app.chart2;

import font.tables2.FontProvider;

public class RunFactory
{
	public static Object LOCK = new Object();

	public final SlideGroup cache;

	public final FontProvider context;

	public TextFont createRun(FontProvider textRenderingContext, String name, byte charSet, int language, float size, int style, boolean needTransform)
	{
		// Builds a new font through FontResolver on each call, using the context passed in;
		// neither field is consulted.
		return new FontResolver(name, style).createFont(textRenderingContext, needTransform, size, charSet, language, false);
	}

	public RunFactory(int capacity, FontProvider textRenderingContext)
	{
		cache = new SlideGroup(capacity);
		context = textRenderingContext;
	}

	public RunFactory(FontProvider textRenderingContext)
	{
		cache = new SlideGroup();
		context = textRenderingContext;
	}
}
