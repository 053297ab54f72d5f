/*
 * Holds a selected index for a host, and on a change refreshes the host's lazy reference when the
 * host is an AbstractElement.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;

public class SelectionState extends GeometryBase {
	public long selectedIndex = 4294967295L;
	public ShapeProperties5 host;

	public final void setSelectedIndex(long value) {
		// Values that are equal after numeric conversion cause no update or refresh.
		if (!ArrayHelper.equalsFloat(ObjectConverter.toNumber(selectedIndex, 10), ObjectConverter.toNumber(value, 10))) {
			selectedIndex = value;
			if (ObjectConverter.isInstanceOfType(host, AbstractElement.class))
				((AbstractElement) host).lazyRef.refresh();
		}
	}

	public SelectionState(ShapeProperties5 host) {
		this.host = host;
	}
}
