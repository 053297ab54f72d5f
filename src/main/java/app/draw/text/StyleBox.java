/*
 * Holds one text run's characters and a flag; describe returns the accumulated text.
 */
package app.draw.text;

public class StyleBox
{
	public app.encoding.TextBuilder content = new app.encoding.TextBuilder(null);
	
	public boolean enabled;
	
	public  final String describe()
	{
		return content.toString();
	}
	
	public StyleBox(boolean enabled)
	{
		this.enabled = enabled;
	}
}
