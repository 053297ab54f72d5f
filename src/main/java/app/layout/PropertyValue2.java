package app.layout;

/**
 * Named value belonging to a filter that can render itself as text.
 */
public abstract class PropertyValue2
{
	/**
	 * The filter of which this is a part.
	 */
	public AbstractTableFilter owner;

	public PropertyValue2(AbstractTableFilter owner)
	{
		this.owner = owner;
	}

	public abstract String getName();

	public abstract String format(boolean toXaml);
}
