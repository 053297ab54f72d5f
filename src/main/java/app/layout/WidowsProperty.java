package app.layout;

/**
 *	Allows control over widows.
 *	<div class="info">
 *	This CSS2 construct use the: <b>widows</b> property.
 *	</div>
 */
public final class WidowsProperty extends MediaFeature
{
	public WidowsProperty()
	{
		// The default value is the number 2.
		super("widows", true, new NumberValue2(2.0));
	}

	@Override
	public final boolean matches(final CssValue value)
	{
		// Only values with type code 3 are accepted.
		return value.type == 3;
	}
}
