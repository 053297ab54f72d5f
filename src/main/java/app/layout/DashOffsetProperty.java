/*
 * Declares stroke-dashoffset as a length feature that matches values of kind 3, 4 or 5.
 */
package app.layout;

public final class DashOffsetProperty extends MediaFeature
{
	public DashOffsetProperty()
	{
		super("stroke-dashoffset", true, CssValue.LENGTH);
	}

	@Override
	public final boolean matches(app.layout.CssValue color)
	{
		int kind = color.kind;
		boolean b = (kind == 3) || (kind == 5) || (kind == 4);
		return (b);
	}
}
