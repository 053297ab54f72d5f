/*
 * A string-keyed map of XmlAttribute entries, iterated by walking the map's values.
 */
package app.layout;

import app.codec2.StringKeyMap;
import java.util.Iterator;

public class RuleList2 implements Iterable<XmlAttribute> {

	@Override
	public Iterator<XmlAttribute> iterator() {
		return items.values().iterator();
	}

	public StringKeyMap<XmlAttribute> items = new StringKeyMap<>(true);
}
