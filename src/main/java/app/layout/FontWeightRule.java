/*
 * Validation rule for the font-weight property, with normal as its default value.
 */
package app.layout;

public final class FontWeightRule extends MediaFeature
{
	public FontWeightRule() 
	{
		super("font-weight", true, CssValue.NormalFontWeight);
	}

	@Override
	public boolean matches(CssValue value)
	{
		// Accepts the four keywords and the nine hundreds from 100 to 900; a number such as 150 or
		// 1000 fails.
		return value.isOneOf(CssValue.NormalFontWeight, CssValue.BoldFontWeight, CssValue.BolderFontWeight, CssValue.LighterFontWeight, CssValueFactory.newNumber(100.0), new NumberValue2(200.0), new NumberValue2(300.0), new NumberValue2(400.0), new NumberValue2(500.0), new NumberValue2(600.0), new NumberValue2(700.0), new NumberValue2(800.0), new NumberValue2(900.0));
	}
}
