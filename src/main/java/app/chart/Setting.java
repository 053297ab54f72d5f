/*
 * Level holder that starts at 25 and clears host.visible on each change.
 */
package app.chart;

public class Setting
{
	public int level;
	public NodeProperties host;

	public Setting(NodeProperties host)
	{
		level = 25;
		this.host = host;
	}

	public void setLevel(int value)
	{
		level = value;
		host.visible = false;
	}
}
