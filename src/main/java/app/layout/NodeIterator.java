/*
 * Walks the nodes of an ElementRange with a cursor and clones the parts that lie inside it. The
 * cursor state is created from the range start on the first advance. hasNext advances and reports
 * success, while next and nextNode only return the node reached, so each next needs exactly one
 * hasNext before it. isInRange limits nodes to children of the range's current node between
 * startIndex and endIndex, and copyNode and resolveNode use it to clone in-range subtrees,
 * trimming text spans at the range edges.
 */
package app.layout;

import java.util.Iterator;

public class NodeIterator implements Iterator
{
	@Override
	public boolean hasNext()
	{
		return this.tryAdvance(true, true);
	}

	@Override
	public Object next()
	{
		return this.current();
	}

	/** next, typed: the node hasNext reached. */
	public final Node2 nextNode()
	{
		return this.current();
	}

	@Override
	public void remove()
	{
		throw new UnsupportedOperationException();
	}

	public final boolean tryAdvance(boolean enterChildren, boolean returnText)
	{
		// An empty or bounded range yields nothing.
		if (this.context.isBounded() || this.context.isEmpty())
			return false;

		if (this.state == null)
		{
			this.state = this.context.start.duplicate();

			// On the first call the start node itself is the first result unless the start is at
			// its end; with atEnd set the range test is skipped here and in the outer loop.
			if (!this.context.start.isAtEnd() && (this.atEnd || this.isCurrentInRange()))
				return true;
		}

		if (this.isBoundary(true)) return false;

		Node2 prev;

		do
		{
			prev = this.current();

			do
			{
				// With returnText, moving continues past end positions and past positions still on
				// the previous node, so one node is not reported twice in a row.
				if (!this.state.moveInternal(null, true, enterChildren, true, !returnText, true, this))
					return false;

				if (this.isBoundary(returnText))
					return false;
			} 
			while (returnText && (this.state.isAtEnd() || this.current() == prev));
		} 
		while (!this.atEnd && !this.isCurrentInRange());

		return true;
	}

	public final boolean isBoundary(boolean returnText)
	{
		// A boundary exists only on the end's node: an end at its start stops unless start shares
		// the node, and otherwise the result depends on returnText and the position.
		if (!this.context.end.sameNode(this.state))
			return false;

		if (!this.context.start.sameNode(this.state) && this.context.end.isAtStart())
			return true;

		if (this.state.isAtEnd() && returnText)
			return true;

		return !returnText && this.state.samePosition(this.context.end);
	}

	public void onDepth(int depth)
	{
	}

	public final Node2 getCurrent()
	{
		return current();
	}

	public final Node2 current()
	{
		return (this.state != null ? this.state.node : null);
	}

	public final Node2 getNode()
	{
		return current();
	}

	public final boolean isCurrentInRange()
	{
		return this.isInRange(this.current());
	}

	public final boolean isInRange(Node2 node)
	{
		// Without a cursor every node counts as in range.
		if (!this.context.hasCursor() || node == this.context.current)
			return true;

		// Climb up to the direct child of the range's current node.
		while (true)
		{
			Node2 ancestor = node.findAncestor(5);

			if (ancestor != null)
			{
				if (ancestor == this.context.current)
					break;

				node = ancestor;
			}
			else
				return false;
		}

		if (node.getPositionCategory() == 4)
			return !NodeUtil.isMarker(node);

		if (node.getPositionCategory() != 5)
			node = node.findAncestor(7);

		if (node == null) return false;

		while (node.getParentNode().getPositionCategory() == 5)
			node = node.getParentNode();

		// A marker at the top shifts to the next non-empty sibling and lowers the end index by
		// one: with startIndex 2 and endIndex 5 that node's index must be 2 to 4.
		int minus = (NodeUtil.isMarker(node) ? 1 : 0);

		if (minus != 0)
		{
			node = node.getNextSkippingEmpty();

			if (node == null) return false;
		}

		int offset = this.context.endIndex - minus;
		int index = node.getParentNode().indexOfChild(node);
		return index >= this.context.startIndex && index <= offset;
	}

	public final boolean advance()
	{
		return this.tryAdvance(true, true);
	}

	public NodeIterator(ElementRange context)
	{
		this.context = context;
		this.atEnd = false;
	}

	public NodeIterator(ElementRange context, boolean passthrough)
	{
		this.context = context;
		this.atEnd = passthrough;
	}

	public boolean isSkipped(Node2 node)
	{
		return false;
	}

	public final Node2 resolveNode(Node2 node, ColumnMerger merger, PairConsumer targetStore, boolean checkRange, boolean copyChildren) throws Exception
	{
		// resolveNode's checkRange becomes copyNode's checkSkip, and copyNode always range-tests
		// the node itself.
		Node2 copy = this.copyNode(node, targetStore, checkRange, copyChildren, true);

		if (copy == null) return null;

		// Trim text spans to the part that lies within the range.
		if (node.getNodeType() == 21)
		{
			ElementRange range = this.context;
			NodeCursor2 start = range.start;
			NodeCursor2 end = range.end;
			TextSpan2 span = (TextSpan2)copy;
			int startOffset = (start.sameNode(this.state) ? start.offset : 0);
			// For text "abcdef" with start offset 2 and end offset 5 both on this node, textLength
			// is 3, below 6, so removeRange(2, 3, ...) is applied; a span fully inside is left
			// whole.
			int textLength = ((range = this.context).end.sameNode(this.state) && !end.isAtEnd() ? end.offset : span.text.length()) - startOffset;

			if (textLength < span.text.length())
				copy = span.removeRange(startOffset, textLength, !checkRange);
		}

		return (merger != null ? merger.merge(node, copy, copyChildren, targetStore) : copy);
	}

	public final Node2 copyNode(Node2 node, PairConsumer targetStore, boolean checkSkip, boolean copyChildren, boolean checkRange)
	{
		if (checkRange && !this.isInRange(node)) return null;

		if (this.isSkipped(node)) return null;

		// Without checkSkip the node itself is returned, not a clone.
		if (!checkSkip) return node;

		boolean inRange = false;
		Node2 clone = node.cloneNode(false, targetStore);

		if (copyChildren && node.isComposite())
		{
			ParentNode src = (ParentNode)node;
			ParentNode dst = (ParentNode)clone;

			if (this.context.hasCursor())
			{
				Node2 current = this.context.current;

                // Children are range-tested only under the range's current node, or under a
                // transparent parent (smart tag, structured document tag) whose top ancestor is
                // that node, since its children count as the current node's own.
                if (node == current || (NodeUtil.isTransparentParent(node) && !NodeUtil.isMarker(node) && node.getTopAncestor() == current))
					inRange = true;
			}

			for (Node2 child = src.firstChild; child != null; child = child.nextSibling)
			{
				// Children are always cloned but range-tested only when inRange was set above.
				Node2 copy2 = this.copyNode(child, targetStore, true, true, inRange);

				if (copy2 != null)
					dst.appendChildUnchecked(copy2);
			}
		}

		return clone;
	}

	public ElementRange context;
	public NodeCursor2 state;
	public boolean atEnd;

	public static Node2 unwrap(Node2 node)
	{
		if (node == null)
			return null;

		// Nodes of type 3 are replaced by their parent.
		return (node.getNodeType() != 3 ? node : node.getParentNode());
	}

	public static Node2 unwrapParagraph(Node2 node)
	{
		if (node == null)
			return null;

		try
		{
			// Type 3 yields the node's first child, type 4 the first child of its section's
			// header; checked exceptions are wrapped in RuntimeException.
			switch (node.getNodeType())
			{
				case 3:
					return ((HeaderNode)node).firstChild;

				case 4:
				{
					ParentNode header = ((Section)node.getParentNode()).getHeader();
					return (header != null ? header.firstChild : null);
				}
			}

			return node;
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
