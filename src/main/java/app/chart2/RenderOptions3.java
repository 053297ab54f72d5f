/*
 * Holds fill and stroke toggles, a level range of 1 to 2, and fill and line scale options.
 */
package app.chart2;

public class RenderOptions3
{
	public boolean autoFit;
	public int minLevel = 1;
	public int maxLevel = 2;

    public boolean fillEnabled;
    public boolean strokeEnabled;

	public ScaleOptions fillFormat = new ScaleOptions();
	public ScaleOptions lineFormat = new ScaleOptions();

    public RenderOptions3()
    {
        fillFormat.setScale(16);
    }

}
