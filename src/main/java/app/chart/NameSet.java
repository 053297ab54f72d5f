package app.chart;

import java.util.HashMap;

/**
 * Holds a name, a formula and a label together with an attribute map.
 */
public class NameSet
{
	public String name = null;
	public String formula = null;
	public String label = null;
	/**
	 * Initial capacity 29; keys and values are untyped.
	 */
	public HashMap attributes = new HashMap<>(29);
}
