/*
 * Style resolver that keeps two extra property sets given at construction and hands them back from
 * firstStyle and secondStyle; it creates no layout and reports depth zero.
 */
package app.layout;

/**
 *	Style resolver that holds two further sets of style properties.
 */
public final class ReplacedElementBox extends StyleResolver2
{
	public StyleProperties widthValue, heightValue;

	public ReplacedElementBox(FlagSource source, StyleProperties lengthFactory, StyleProperties default_value, StyleProperties offset)
	{
		super(source, lengthFactory);
		// The third constructor argument backs firstStyle and the fourth backs secondStyle.
		this.widthValue = default_value;
		this.heightValue = offset;
	}

	@Override
	public final StyleProperties firstStyle()
	{
		return widthValue;
	}

	@Override
	public final StyleProperties secondStyle()
	{
		return heightValue;
	}

	@Override
	public final CounterContent createLayout()
	{
		return null;
	}

	@Override
	public final int depth()
	{
		return 0;
	}

}
