/*
 * Maps each name to its array position as an Integer; a repeated name keeps its last position.
 */
package app.chart;

import java.util.HashMap;

public class NameIndex {
	public HashMap indexByName;

	public NameIndex(String[] names) {
		this.indexByName = new HashMap(names.length);
		for (int i = 0; i < names.length; i++)
			this.indexByName.put(names[i], Integer.valueOf(i + 0));
	}

}
