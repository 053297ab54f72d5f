/*
 * Text style base extended with an integer width that starts at zero.
 */
package app.layout;

public class TableContext2 extends TextStyleBase
{

	//Other properties
	public int width;

	public TableContext2()
	{
		super();
		this.width = 0;
	}
}
