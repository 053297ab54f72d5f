/*
 * The fill property: black by default, accepting value types 0, 2 and 6 or the keywords none and
 * currentColor.
 */
package app.layout;

import app.codec2.Color2;

public final class FillProperty extends MediaFeature
{
	public FillProperty()
	{
		super("fill", true, new ColorValue(app.codec2.Color2.BLACK));
	}
	
	@Override public final boolean matches(final CssValue c)
	{
		return c.type == 2 || c.type == 0 || c.type == 6 || c.isKeyword(CssValue.NONE) || c.isKeyword(CssValue.CURRENT_COLOR);
	}
}
