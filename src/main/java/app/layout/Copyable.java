/*
 * Gives a typed copy through Object.clone, rethrowing the checked clone failure unchecked.
 */
package app.layout;

public final class Copyable implements Cloneable
{
	public final Copyable copy()
	{
		try
		{
			return (Copyable)clone();
		}
		catch(CloneNotSupportedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}
}
