/*
 * Presents NodeList4 records as a W3C DOM NodeList, wrapping each returned record together with
 * the shared style map.
 */
package app.layout;

import app.codec2.AbstractNodeBase;
import java.util.Map;

public final class RecordSource implements org.w3c.dom.NodeList {
	public final NodeList4 records;
	public final Map<Node2, AbstractNodeBase> styleMap;

	public RecordSource(NodeList4 records, Map<Node2, AbstractNodeBase> styleMap) {
		this.records = records;
		this.styleMap = styleMap;
	}

	@Override
	public org.w3c.dom.Node item(int recordIndex) {
		return app.codec2.UnplacedHelpers.wrapNode(this.records.getNodeAt(recordIndex), this.styleMap);
	}

	@Override
	public int getLength() {
		return this.records.getCount();
	}
}
