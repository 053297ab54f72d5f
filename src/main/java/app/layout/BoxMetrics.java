/*
 * Plain holder for four side values, a padding and two PreferredWidth settings; the constructor
 * starts border and color as PreferredWidth.AUTO.
 */
package app.layout;

/** 
 Represents a box model.
*/
public final class BoxMetrics
{
	public int top;
	public int right;
	public int bottom;
	public int left;
	public int padding;
	public PreferredWidth border;
	public PreferredWidth color;

	public BoxMetrics()
	{
		this.color = this.border = PreferredWidth.AUTO;
	}
}
