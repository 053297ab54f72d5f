/*
 * Mutable pair of two int values, both set by the constructor.
 */
package ppt.records;

public class IntPair 
{
	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}

	public int first;
	public int second;
}
