/*
 * Keeps child nodes in a doubly linked chain with two end pointers. attachChild and onChildChanged
 * keep firstNode at the end with no next link and lastNode at the end with no previous link.
 * getChildrenFor walks previous links from firstNode, while onStyleChanged walks next links from
 * lastNode. invalidateLayout joins the node to a preceding sibling of the same kind.
 */
package app.layout;

import java.util.ArrayList;

public abstract class LinkedNodeList extends LayoutNode5 {
	public LayoutNode5 firstNode;
	public LayoutNode5 lastNode;

	public final LayoutNode10 createRange() {
		LayoutNode5 first = this.firstNode;
		if (first != null) {
			// the result of this check is not used
			GridCell.class.isInstance(first);
		}

		// The range is built from firstNode with the flag set.
		return LayoutNode10.fromNode(this.firstNode, true);
	}

	public final boolean isEmpty() {
		return this.firstNode == null;
	}

	@Override
	public void attachChild(LayoutNode5 next, LayoutNode5 prev, LayoutNode5 _this) throws Exception {
		LayoutNode5 parent = _this.owner;
		// With no neighbour given, the node goes after firstNode. For example, on a one-node list,
		// the new node follows it and becomes firstNode.
		if (prev == null && next == null && this.firstNode != null) {
			prev = this.firstNode;
		}

		if (prev != null) {
			_this.next = prev.next;
			_this.previous = prev;
		} else if (next != null) {
			_this.next = next;
			_this.previous = next.previous;
		}

		// Neighbours are relinked before the end pointers are checked, because those checks read
		// the new links.
		if (_this.previous != null) {
			_this.previous.next = _this;
		}

		if (_this.next != null) {
			_this.next.previous = _this;
		}

		if (this.firstNode == null || this.firstNode.next == _this) {
			this.firstNode = _this;
		}

		if (this.lastNode == null || this.lastNode.previous == _this) {
			this.lastNode = _this;
		}

		_this.owner = this;
	}

	@Override
	public void onAttach(LayoutNode5 child) throws Exception {
		LayoutNode5 parent0 = this.owner;
		LayoutNode5 parent1 = child.owner;
		// A copy of this node is placed before it in the owner's chain.
		LayoutNode5 copy = this.copy();
		this.owner.attachChild(this, (LayoutNode5) null, copy);
		if (child.previous != null) {
			ArrayList<LayoutNode5> children = this.getChildrenFor(child.previous);

			// Nodes are removed starting from the far end of the collected list.
			for (int i = children.size() - 1; i >= 0; --i) {
				children.get(i).removeFromParentLeft((LinkedNodeList) null);
			}

		}
	}

	@Override
	public void onChildChanged(LayoutNode5 child) throws Exception {
		// The ends move inward before the links are cut, while child's neighbours are still
		// reachable.
		if (this.firstNode == child) {
			this.firstNode = this.firstNode.previous;
		}

		if (this.lastNode == child) {
			this.lastNode = this.lastNode.next;
		}

		if (child.next != null) {
			child.next.previous = child.previous;
		}

		if (child.previous != null) {
			child.previous.next = child.next;
		}

		child.next = null;
		child.previous = null;
		child.owner = null;
		// Once the chain is empty, optimize runs.
		if (this.firstNode == null) {
			this.optimize();
		}
	}

	@Override
	public void onStyleChanged() throws Exception {
		LayoutNode5 cur = this.lastNode;

		// Every node is refreshed before any is laid out, so layout sees refreshed siblings.
		while (cur != null) {
			cur.refreshChildren();
			cur = cur.next;
		}

		cur = this.lastNode;

		while (cur != null) {
			cur.layoutChildren();
			cur = cur.next;
		}

	}

	@Override
	public final ArrayList<LayoutNode5> getChildrenFor(LayoutNode5 child) {
		ArrayList<LayoutNode5> layoutNodes = new ArrayList<>();
		// A null argument starts from firstNode. The list runs in previous-link order from the
		// given node, including that node.
		if (child == null) {
			child = this.firstNode;
		}

		LayoutNode5 parent0 = child.owner;

		while (child != null) {
			layoutNodes.add(child);
			child = child.previous;
		}

		return layoutNodes;
	}

	@Override
	public final void invalidateLayout() throws Exception {
		// Only runs with a previous sibling of the same kind (a table after a table, as a line box joins only a
		// preceding line box): it takes that sibling's style and removes each of its children.
		if (this.previous != null && this.previous.getNodeType() == this.getNodeType()) {
			this.setStyle(this.previous.style);
			// A changed style runs this join once more from setStyle, which may already have taken the sibling.
			if (this.previous == null || this.previous.getNodeType() != this.getNodeType())
				return;
			// The children are collected first, so removals do not disturb the walk.
			ArrayList<LayoutNode5> children = this.previous.getChildrenFor((LayoutNode5) null);

			for (int i = 0; i < children.size(); ++i) {
				children.get(i).removeFromParentRight((LinkedNodeList) null);
			}

		}
	}
}
