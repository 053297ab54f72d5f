/*
 * Describes the text-transform property: its default is none, and it matches only capitalize,
 * lowercase, uppercase or none.
 */
package app.layout;

public final class TextTransformProperty extends MediaFeature
{
	public TextTransformProperty()
	{
		super("text-transform", true, CssValue.NONE);
	}

	@Override
	public final boolean matches(CssValue rv)
	{
		return rv.hasKeyword(CssValue.CAPITALIZE) || rv.hasKeyword(CssValue.LOWERCASE) || rv.hasKeyword(CssValue.UPPERCASE) || rv.hasKeyword(CssValue.NONE);
	}
}
