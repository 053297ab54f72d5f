/*
 * Holds a map of entries, an enabled flag that starts true, and a colour handler that starts null.
 */
package app.chart;

import f.g.a.mc.draw.DefaultColor;
import java.util.HashMap;

public class ConfigHolder
{

	public ConfigHolder()
	{
		entries = new HashMap();
		enabled = true;
		handler = null;
	}

	public HashMap entries;
	public boolean enabled;
	public DefaultColor handler;
}
