package app.layout;

// Tallies node types 22 to 24 over an element node and, optionally, its children.
public final class NodeCounter {
	public int openCount;
	public int nestingLevel;

	/**
	 * With startNested the nesting level starts at 1 instead of 0.
	 */
	public NodeCounter(boolean startNested) {
		openCount = 0;
		nestingLevel = 0;
		if (startNested) {
			++nestingLevel;
		}
	}

	// Composite nodes are only walked when includeChildren is set.
	public final void countElement(Node2 source, boolean includeChildren) {
		if (source.isComposite()) {
			if (includeChildren) {
				for (Node2 child = ((ParentNode) source).firstChild; child != null; child = child.nextSibling) {
					countElement(child, true);
				}
			}
			return;
		}
		// Type 22 opens and nests. Type 23 closes unless skipped and never lowers nesting.
		// Type 24 closes unless it follows a separator that was not skipped, and always lowers
		// nesting.
		switch (source.getNodeType()) {
			case 22:
				++openCount;
				++nestingLevel;
				break;
			case 23:
				if (!((ContentNode) source).isSkipped()) {
					--openCount;
				}
				break;
			case 24: {
				ReversedSymbol q = (ReversedSymbol) source;
				if (!q.reversed || q.isSkipped()) {
					--openCount;
				}
				--nestingLevel;
				break;
			}
		}
	}
}
