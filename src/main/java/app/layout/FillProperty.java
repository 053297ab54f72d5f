package app.layout;

public final class FillProperty extends MediaFeature
{
	public FillProperty()
	{
		super("fill", true, new ColorValue(app.codec2.Color2.BLACK));
	}
	
	/**
	 * Accepts types 0, 2 and 6 and the keywords none and currentColor. The default is black.
	 */
	@Override public final boolean matches(final DirectionType c)
	{
		return c.type == 2 || c.type == 0 || c.type == 6 || c.isKeyword(DirectionType.NONE) || c.isKeyword(DirectionType.CURRENT_COLOR);
	}
}
