/*
 * Declares the border-top-width conditional style and passes hideDisplay to the base class.
 */
package app.layout;

public final class BorderTopWidth extends ConditionalStyle
{
	public BorderTopWidth(boolean hideDisplay)
	{
		super("border-top-width", hideDisplay);
	}
}
