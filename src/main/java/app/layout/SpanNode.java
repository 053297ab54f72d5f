/*
 * SpanNode is a node in a doubly linked chain along x, with extra up and down links to
 * neighbouring nodes and four edge attributes. Going forward, x decreases, and splitAt and
 * splitBefore insert a node only where the new x keeps that order. A new node copies the y of the
 * node it is split from. The edge getters return LineAttributes.defaultInstance when a needed link
 * is missing or a level rules the edge out. findPrevious and findNext move along the down or up
 * links, skipping some levels, and then step backward.
 */
package app.layout;

import app.codec2.FontUtils;

public final class SpanNode {
	public LineAttributes startBox;
	public LineAttributes endBox;
	public LineAttributes upperBox;
	public LineAttributes lowerBox;
	public SpanNode forward;
	public SpanNode backward;
	public SpanNode up;
	public SpanNode down;
	public int kind;
	public int flags;
	public int level;
	// The low 32 bits hold the x coordinate as float bits.
	public long position;

	public SpanNode() {
		position = 0L;
	}

	/**
	 * On a node that is not last, this delegates to the next node's splitBefore. On the last node,
	 * it appends a node only when x is smaller than this node's x. For a last node at 10,
	 * splitAt(4) appends a node at 4 and splitAt(12) returns null.
	 */
	public final SpanNode splitAt(float x) {
		if (!isLastNode())
			return forward.splitBefore(x);
		boolean inserts = x < Float.intBitsToFloat((int) position);
		if (!inserts) {
			return null;
		} else {
			SpanNode node = new SpanNode();
			node.position = FontUtils.packPoint(x,
					FontUtils.getY(position));
			forward = node;
			node.backward = this;
			return node;
		}
	}

	/**
	 * Inserts between backward and this when this node's x is less than x and x is less than
	 * backward's x. For a first node, only the first condition is needed. With backward at 10 and
	 * this at 4, x=7 inserts and x=12 returns null.
	 */
	public final SpanNode splitBefore(float x) {
		SpanNode previous = backward;
		boolean inserts = (Float.intBitsToFloat((int) position) < x) && (isFirstNode()
				|| x < Float.intBitsToFloat((int) previous.position));
		if (!inserts)
			return null;
		SpanNode node = new SpanNode();
		node.position = FontUtils.packPoint(x,
				FontUtils.getY(position));
		backward = node;
		node.forward = this;
		// When this node was first, the new node becomes the chain's first node.
		if (previous != null) {
			node.backward = previous;
			previous.forward = node;
		}
		return node;
	}

	public final boolean hasBit8() {
		return (flags & 0x8) != 0;
	}

	public final boolean hasBit4() {
		return (flags & 0x4) != 0;
	}

	public final boolean hasBit2() {
		return (flags & 0x2) != 0;
	}

	public final boolean hasBit1() {
		return (flags & 0x1) != 0;
	}

	public final boolean isPrimaryKind() {
		return kind == 1 || kind == 2;
	}

	public final boolean isQuaternaryKind() {
		return kind == 4;
	}

	/** Kind 3: the node's previous and next edges are one line running through it (SweepLine.normalize). */
	public final boolean isJunction() {
		return kind == 3;
	}

	public final SpanNode findPrevious() {
		// Returns null when there is no down link or this node is first.
		if ((hasNoDown()) || (isFirstNode()))
			return null;
		SpanNode localDocumentNavigator = this;
		while (localDocumentNavigator != null) {
			if (localDocumentNavigator.hasNoDown())
				break;
			// Follows down links while the level is 1 or 2 and a down link exists.
			if ((localDocumentNavigator.level == 1)
					|| (localDocumentNavigator.level == 2)) {
				localDocumentNavigator = localDocumentNavigator.down;
				continue;
			}
			break;
		}
		if (localDocumentNavigator != null)
			while (true) {
				if (localDocumentNavigator.backward == null)
					break;
				if (localDocumentNavigator.backward.down == null) {
					localDocumentNavigator = localDocumentNavigator.backward;
					continue;
				}
				localDocumentNavigator = localDocumentNavigator.backward;
				break;
			}
		return localDocumentNavigator != null
				? localDocumentNavigator.down
				: localDocumentNavigator;
	}

	public final SpanNode findNext() {
		if ((hasNoUp()) || (isFirstNode()))
			return null;
		SpanNode localDocumentNavigator = up;
		while (localDocumentNavigator != null) {
			if (localDocumentNavigator.hasNoUp())
				break;
			// Follows up links while the level is 3 or 2.
			if ((localDocumentNavigator.level == 3)
					|| (localDocumentNavigator.level == 2)) {
				localDocumentNavigator = localDocumentNavigator.up;
				continue;
			}
			break;
		}
		// Unlike findPrevious, this returns the node reached by the backward walk itself, not its
		// down link.
		if (localDocumentNavigator != null)
			while (true) {
				if (localDocumentNavigator.backward == null)
					break;
				if (localDocumentNavigator.backward.down != null) {
					localDocumentNavigator = localDocumentNavigator.backward;
					break;
				}
				localDocumentNavigator = localDocumentNavigator.backward;
			}
		return localDocumentNavigator;
	}

	public final LineAttributes getPrimaryEdge() {
		// Gives lowerBox only for a node that has a down link, is not first, and whose own level
		// is neither 2 nor 3.
		if ((hasNoDown()) || (isFirstNode()) || (level == 3)
				|| (level == 2))
			return LineAttributes.defaultInstance;
		return lowerBox;
	}

	public final LineAttributes getSecondaryEdge() {
		// Gives upperBox only when an up link exists, this node is not first, and the up node's
		// level is neither 1 nor 2.
		if ((hasNoUp()) || (isFirstNode()) || (up.level == 1)
				|| (up.level == 2))
			return LineAttributes.defaultInstance;
		return upperBox;
	}

	public final LineAttributes getUpperEdge() {
		// Takes the down node's endBox, but only when that node has an up link of its own.
		return hasNoDown() ? LineAttributes.defaultInstance
				: down.getLowerEdge();
	}

	public final LineAttributes getLowerEdge() {
		return hasNoUp() ? LineAttributes.defaultInstance : endBox;
	}

	public final LineAttributes getNextEdge() {
		// Comes from the backward node's startBox, through its getPrevEdge.
		return isFirstNode() ? LineAttributes.defaultInstance
				: backward.getPrevEdge();
	}

	public final LineAttributes getPrevEdge() {
		return isLastNode() ? LineAttributes.defaultInstance : startBox;
	}

	public final boolean hasNoDown() {
		return down == null;
	}

	public final boolean hasNoUp() {
		return up == null;
	}

	public final boolean isFirstNode() {
		return backward == null;
	}

	public final boolean isLastNode() {
		return forward == null;
	}
}
