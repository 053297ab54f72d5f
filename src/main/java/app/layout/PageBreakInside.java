/*
 * The page-break-inside property. Only avoid and auto are accepted, and applying it stores a
 * boolean attribute that is true for auto and false for avoid.
 */
package app.layout;

public final class PageBreakInside extends MediaFeature
{
	public PageBreakInside()
	{
		super("page-break-inside", false, CssValue.AUTO);
	}

	@Override public final void applyToElement(final ObjectSequence x, final DocumentElement u)
	{
		x.size();

		// Only the first value of the sequence is used.
		final CssValue c = x.first();

		final DocumentWrapper w = u.getConnector();
		final boolean d = c.isKeyword(CssValue.AUTO);
		w.document.properties.setAttribute(4360, d);
	}

	@Override public final boolean matches(final CssValue c)
	{
		return c.isKeyword(CssValue.AVOID) || c.isKeyword(CssValue.AUTO);
	}
}
