package app.layout;

public abstract class StyleFilter2 extends MediaFeature
{
	public StyleFilter2(String featureName)
	{
		super(featureName, false, CssValue.LENGTH);
	}

	@Override
	public final boolean matches(CssValue testValue)
	{
		// Accepts the generic length type, absolute and font-relative units, and percentages.
		// Every other CSS value type fails.
		return testValue.type == 4 || testValue.type == 5;
	}
}
