/*
 * Visits every node of an element range and sets flag 440 on the cursor of each Run3 node,
 * skipping other node types; a null range throws NullPointerException.
 */
package app.layout;

public final class DocFlagHandler implements Visitor4 {

	public static DocFlagHandler INSTANCE = new DocFlagHandler();

	@Override
	public final void visit(ElementRange range) {
		if (range == null)
			throw new NullPointerException();
		NodeIterator iterator = new NodeIterator(range);
		while (iterator.hasNext()) {
			Class<Run3> type = Run3.class;
			Node2 node = iterator.getCurrent();
			if (!type.isInstance(node))
				node = null;
			Run3 propertyDelegate = (Run3) node;
			if (propertyDelegate != null)
			{
				propertyDelegate.getCursor().setFlag(440, true);
			}
		}
	}

}
