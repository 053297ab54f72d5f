package app.layout;

/**
 * Stores a key value pair of strings.
 */
public final class NamedValue4 extends Duplicable implements Cloneable
{
	/**
	 * Gets or sets the key of the pair.
	 */
	public String key;

	/**
	 * Gets or sets the value of the pair.
	 */
	public String value;

	/**
	 * Returns a copy of current object.
	 */
	@Override
	public final Duplicable copy()
	{
		try
		{
			// Strings are immutable, so the field-wise clone shares nothing that can change.
			return (Duplicable)this.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
