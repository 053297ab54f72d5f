/*
 * A geometry element carrying three settings: disabled, threshold 220 and autoStart on.
 */
package app.chart2;

public class Settings
	extends GeometryBase
{
	public boolean enabled = false;
	
	public long threshold = 220;
	
	public boolean autoStart = true;
	
	
}
