/*
 * Pairs a defined-name header, given at construction, with a mutable integer index.
 */
package app.chart;

public class StyleHolder4
{
	public int index;
	public DefinedName2 header;

	public StyleHolder4(DefinedName2 header)
	{
		this.header = header;
	}
}
