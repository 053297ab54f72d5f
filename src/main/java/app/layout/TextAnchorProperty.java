package app.layout;

/**
 *	Textual anchor used to control whether the
 *	mounted text shall begin, end or be centered.
 *	<div class="svg">
 *	This SVG construct uses the: <b>text-anchor</b> property.
 *	</div>
 */
public final class TextAnchorProperty extends MediaFeature
{
	public TextAnchorProperty()
	{
		// The default START must itself pass matches below.
		super("text-anchor", true, CssValue.START);
	}

	@Override
	public final boolean matches(final CssValue properties)
	{
		// Only start, middle and end are accepted. Every other value is rejected.
		return properties.sameAs(CssValue.START)
			|| properties.sameAs(CssValue.MIDDLE)
			|| properties.sameAs(CssValue.END);
	}
}
