/*
 * Pairs a weight with a position; copy returns a field-for-field clone and wraps
 * CloneNotSupportedException, which Cloneable rules out.
 */
package app.layout;

public final class Tab implements Cloneable
{

	public double weight;

	public int position;

	public Tab(double weight, int position)
	{
		this.weight = weight;
		this.position = position;
	}

	public final Tab copy()
	{
		try
		{
			return (Tab) this.clone();
		} catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

}
