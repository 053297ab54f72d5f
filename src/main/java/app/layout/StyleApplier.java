/*
 * Visits a range and, for each structured tag and text span in it, replaces the node's attribute
 * set with a duplicate of the root run's properties into which the entries selected by indices are
 * copied from the node's old set.
 */
package app.layout;

public final class StyleApplier implements Visitor4 {
	public int[] indices;
	public Run3 root;

	public StyleApplier(Run3 root, int[] indices) {
		this.root = root;
		this.indices = indices;
	}

	@Override
	public final void visit(ElementRange contents) {
		if (root == null)
			return;

		NodeIterator iter = new NodeIterator(contents);
		while (iter.hasNext()) {
			Node2 node = iter.getCurrent();
			// Nodes of other types keep their attributes unchanged.
			switch (node.getNodeType()) {
				case 28: {
					StructuredDocTag sdt = (StructuredDocTag)node;
					AttributeSet4 attrs = sdt.contentStore;
					ChartDefaults2 copy = (ChartDefaults2)root.properties.duplicate();
					attrs.copySelected(copy, indices);
					sdt.contentStore = copy;
					break;
				}
				case 21: {
					TextSpan2 span = (TextSpan2)node;
					AttributeSet4 attrs = span.properties;
					ChartDefaults2 copy = (ChartDefaults2)root.properties.duplicate();
					attrs.copySelected(copy, indices);
					span.properties = copy;
					break;
				}
			}
		}
	}
}
