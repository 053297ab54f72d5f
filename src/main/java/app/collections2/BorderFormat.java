/*
 * Empty class with only a no-argument constructor and no state.
 */
package app.collections2;

public class BorderFormat
{
	
	public BorderFormat()
	{
	}
	
}
