/*
 * Holds one int; the constructor ignores its first argument.
 */
package app.chart2;

public class IntHolder
{
	public final int value;

	public IntHolder(int d, int i)
	{
		value = i;
	}

}
