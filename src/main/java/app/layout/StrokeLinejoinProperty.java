package app.layout;

// stroke-linejoin property
public final class StrokeLinejoinProperty extends MediaFeature 
{
	// Initializes a new instance of the stroke-linejoin property
	public StrokeLinejoinProperty()
	{
		super("stroke-linejoin", true, CssValue.MITER);
	}

	@Override
	public final boolean matches(CssValue input)
	{
		// Only miter, round and bevel are accepted; any other value is rejected.
		return input.sameAs(CssValue.MITER)
		|| input.sameAs(CssValue.ROUND)
		|| input.sameAs(CssValue.BEVEL);
	}

}
