/*
 * Describes the page-break-before property: its default is auto, and it matches only auto, avoid,
 * always and the left and right page keywords.
 */
package app.layout;

public final class PageBreakBeforeProperty extends MediaFeature
{
	public PageBreakBeforeProperty()
	{
		super("page-break-before", false, CssValue.AUTO);
	}

	@Override
	public final boolean matches(CssValue rv)
	{
		return rv.hasKeyword(CssValue.AUTO) || rv.hasKeyword(CssValue.AVOID) ||
				rv.hasKeyword(CssValue.ALWAYS) || rv.hasKeyword(CssValue.LEFT_PAGE) || rv.hasKeyword(CssValue.RIGHT_PAGE);
	}
}
