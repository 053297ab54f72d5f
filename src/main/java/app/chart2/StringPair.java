/*
 * Declares only a constructor that takes a title and a text, with no fields.
 */
package app.chart2;

public class StringPair
{
	public StringPair( String title, String text )
	{
	}
	
}
