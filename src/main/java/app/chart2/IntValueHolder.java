/*
 * Mutable int holder; getCount returns the public value field, which starts at zero.
 */
package app.chart2;

public final class IntValueHolder extends HostProvider implements IntProvider, Cloneable
{
	public int value = 0;

	public final int getCount()
	{
		return value;
	}


}
