package com.aspose.slides;

/**

 Filter Effect

*/
public class FilterEffect extends Behavior implements IFilterEffect
{
	public FilterEffect()
	{
		super(new FilterEffectData());
	}

	/**
	 Gets filter reveal
	*/
	@Override
	public final int getReveal()
	{
		return reveal;
	}

	/**
	 Sets filter reveal
	*/
	@Override
	public final void setReveal(int value)
	{
		reveal = value;
	}

	/**

	 Gets filter subtype

	*/
	@Override
	public final int getSubtype()
	{
		return subtype;
	}

	/**

	 Sets filter subtype

	*/
	@Override
	public final void setSubtype(int value)
	{
		subtype = value;
	}

	/**

	 Gets filter type

	*/
	@Override
	public final int getType()
	{
		return type;
	}

	/**

	 Sets filter type

	*/
	@Override
	public final void setType(int value)
	{
		type = value;
	}

	int type;

	int subtype;

	/**
	 * Starts at -1, while type and subtype start at 0. None of the setters check their values.
	 */
	int reveal = -1;

	@Override
	BehaviorData newBehavior()
	{
		return behavior();
	}

	/**
	 * The constructor passes a FilterEffectData to the base, which this cast relies on. Any other
	 * type throws ClassCastException.
	 */
	final FilterEffectData behavior()
	{
		return (FilterEffectData) (super.newBehavior());
	}
}
