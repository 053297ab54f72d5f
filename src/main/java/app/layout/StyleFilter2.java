package app.layout;

public abstract class StyleFilter2 extends MediaFeature
{
	public StyleFilter2(String featureName)
	{
		super(featureName, false, CssValue.NONE);
	}

	/** The border-style keywords; none is the initial value. */
	public static final CssValue[] BORDER_STYLES = {
		CssValue.NONE, new KeywordValue("hidden"), new KeywordValue("dotted"), CssValue.DASHED, CssValue.SOLID,
		CssValue.DOUBLE, new KeywordValue("groove"), new KeywordValue("ridge"), new KeywordValue("inset"),
		new KeywordValue("outset") };

	@Override
	public final boolean matches(CssValue testValue)
	{
		// One of the ten border-style keywords; every other value fails.
		for (CssValue style : BORDER_STYLES)
			if (testValue.isOfType(style))
				return true;
		return false;
	}
}
