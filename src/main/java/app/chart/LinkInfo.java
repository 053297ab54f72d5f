/*
 * Plain holder for a link's target, display text and kind.
 */
package app.chart;

public class LinkInfo 
{
	public String target;
	public String display;
	public int kind;
}
