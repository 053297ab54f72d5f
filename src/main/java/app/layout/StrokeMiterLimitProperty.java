package app.layout;

public final class StrokeMiterLimitProperty extends MediaFeature
{
	/**
	 * Specifies the miter limit of the stroke.
	 */
	public StrokeMiterLimitProperty()
	{
		super("stroke-miterlimit", true, new NumberValue2(4.0));
	}

	@Override
	public final boolean matches(CssValue value)
	{
		// Only type 3 values of at least 1.0 are accepted. The initial value is 4.0.
		return value.type == 3 && value.getNumber() >= 1.0;
	}
}
