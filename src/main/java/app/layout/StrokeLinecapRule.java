/*
 * Validation rule for stroke-linecap, defaulting to butt, that accepts values of the butt, square
 * or round types and rejects all others.
 */
package app.layout;

public final class StrokeLinecapRule extends MediaFeature
{
	public StrokeLinecapRule() 
	{
		super("stroke-linecap", true, CssValue.ButtLinecap);
	}

	@Override
	public boolean matches(CssValue value)
	{
		return value.isOfType(CssValue.ButtLinecap) || value.isOfType(CssValue.SquareLinecap) || value.isOfType(CssValue.Round);
	}
}
