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
		return testValue.isOfType(CssValue.LENGTH) ||
			testValue.isOfType(CssValue.PX) ||
			testValue.isOfType(CssValue.EM) ||
			testValue.isOfType(CssValue.EX) ||
			testValue.isOfType(CssValue.IN) ||
			testValue.isOfType(CssValue.CM) ||
			testValue.isOfType(CssValue.MM) ||
			testValue.isOfType(CssValue.PT) ||
			testValue.isOfType(CssValue.PC) ||
			testValue.isOfType(CssValue.PERCENT);
	}
}
