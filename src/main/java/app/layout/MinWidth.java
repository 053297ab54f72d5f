/*
 * The min-width feature: defaults to zero and accepts type-5 values or lengths, checked with
 * strict, whose number is not negative.
 */
package app.layout;

public final class MinWidth extends MediaFeature
{
	public MinWidth(boolean strict)
	{
		super("min-width", false, CssValue.ZERO);
		
		this.strict = strict;
	}
	
	public boolean strict;
	
	@Override public final boolean matches(CssValue c)
	{
		return (c.type == 5 || c.isLength(this.strict)) && c.getNumber() >= 0;
	}
}
