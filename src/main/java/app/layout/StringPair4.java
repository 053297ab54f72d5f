/*
 * String key and value pair whose copy is a shallow clone sharing the same strings.
 */
package app.layout;

public final class StringPair4 extends Duplicable implements Cloneable
{
	public final Duplicable copy()
	{
		try
		{
			return (Duplicable)clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public String key;
	public String value;
}
