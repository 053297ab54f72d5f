/*
 * Combines several column mergers into one, passing each merger the node returned by the previous
 * one, in constructor order; once any merger returns null, the rest are skipped and null is
 * returned.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class NonVisualPropsHolder implements ColumnMerger {
	public ArrayList<ColumnMerger> handlers;
	
	public NonVisualPropsHolder(ColumnMerger ... mergers) {
		handlers = new ArrayList<ColumnMerger>();
		java.util.Collections.addAll(handlers, mergers);
	}
	
	@Override
	public final Node2 merge(Node2 source, Node2 node, boolean flag, PairConsumer consumer) throws Exception {
		for (ColumnMerger handler : handlers) {
			// A null input node is returned as null without calling any handler.
			if (node != null) {
                node = handler.merge(source, node, flag, consumer);
            }
		}
		return node;
	}
}
