package app.layout;

import app.codec2.AbstractNodeBase;
import app.codec2.ChartXmlWriter;
import java.util.Map;

/**
 * Exposes a NodeList4 as an indexed sequence, converting each record to a node with styleMap only
 * when it is requested.
 */
public final class RecordSource implements o.h.a.g_2 {
	public final NodeList4 records;
	public final Map<Node2, AbstractNodeBase> styleMap;

	public RecordSource(NodeList4 records, Map<Node2, AbstractNodeBase> styleMap) {
		this.records = records;
		this.styleMap = styleMap;
	}

	@Override
	public o.h.a.f_2 f(int recordIndex) {
		return ChartXmlWriter.toNode(this.records.get(recordIndex), this.styleMap);
	}

	@Override
	public int getLength() {
		return this.records.getCount();
	}
}
