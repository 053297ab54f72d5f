package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Layout container that resolves the breaks caused by floating boxes among its
 * children.
 */
public abstract class PathSpec extends LayoutPart {

	public boolean hasBreak;

	public int breakCode;

	/**
	 * Resolves the break type for a part. Code 1024 always gives 1; otherwise 0 is
	 * returned when the part is not blank or a non-blank part precedes it, 9 for
	 * code 2 when a non-blank part precedes its table block, and 1 otherwise.
	 */
	public static int resolveBreakType(LayoutPart2 part, final int breakCode) {
		// Code 1024 skips all checks and gives 1.
		if (breakCode != 1024) {
			if (breakCode == 2) {
				// part must be non-null; the lines below call it whatever this check finds.
				if (part != null)
					part.getParentBlock();

				// For code 2, part must lie inside an ancestor of type 2 that is a LayoutNode9, or
				// the cast throws.
				LayoutPart2 table = (LayoutNode9) part.getParentBlock().findAncestorOfType(2);
				if (!table.isLastPart()
						&& hasBlockingNode((LayoutNode9) ((BlockBox) table.getParentBlock()).lastChild, table)) {
					return 9;
				}
			}

			// 0 when the part has content, or when a non-blank part is found walking from the
			// parent block's lastChild up to part.
			if (!part.isBlank() || hasBlockingNode(part.getParentBlock().lastChild, part))
				return 0;
		}

		return 1;
	}

	/**
	 * Determines if a non-blank node exists from start up to, but excluding, end.
	 *
	 * @param start The starting node to begin the search from
	 * @param end   The ending node that stops the search when reached (exclusive)
	 * @return {@code true} if a non-blank node is found, {@code false} otherwise
	 */
	public static boolean hasBlockingNode(LayoutPart2 start, LayoutPart2 end) {
		// Returns false when start is null or equals end. If end is never reached, the walk runs
		// to the end of the chain.
		for (; start != null && start != end; start = start.getNextPart())
			if (!start.isBlank())
				return true;
		return false;
	}

	/**
	 * Returns the edge child or, when it is a table (type 8), the first node of
	 * type 32 found by descending through its rows.
	 *
	 * @param end which edge to start from
	 * @return the found node, or {@code null}
	 * @throws Exception
	 */
	public final ContainerNode findEdgeMarker(boolean end) throws Exception {
		LayoutPart node = end ? (LayoutPart) lastChild : (LayoutPart) firstChild;
		if (node == null || node.getNodeType() != 8)
			return (ContainerNode) node;

		BlockLayoutBox table = (BlockLayoutBox) node;
		ColumnNode row = (ColumnNode) table.lastChild;
		if (!end) {
			row = (ColumnNode) table.firstChild;

			// When the first row is a stub, the walk starts from the part before it.
			if (row.isStub())
				row = (ColumnNode) row.getPreviousPart();
		}

		// Stops at the first row whose descent reaches a type-32 node. If the table hasHeight,
		// every row is walked and the result from the last row visited is kept.
		for (; row != null; row = (ColumnNode) (end ? row.getNextPart() : row.getPreviousPart())) {
			for (node = row; node != null && 32 != node.getNodeType(); node = (LayoutPart) (end ? node.lastChild
					: node.firstChild)) {
			}
			if (node == null || table.hasHeight())
				continue;
			else
				break;
		}

		return (ContainerNode) node;
	}

	/**
	 * Retrieves the first child of this container, skipping any stub nodes.
	 *
	 * @return the first non-stub child, or null if there is none
	 */
	public final LayoutPart2 firstChild() {

		if (hasNoLastChild())
			return null;

		// a stub is replaced by the next part that is not one
		LayoutPart2 firstNode = lastChild;
		if (NodeUtil.isStubNode(firstNode))
			return nextSibling(firstNode);

		return firstNode;
	}

	/**
	 * Places a floating box and returns the resulting break type, 1 when no break
	 * is needed.
	 *
	 * @throws Exception
	 */
	public final int processBreakPoint(FloatLayoutBox box, FloatingShapeHelper helper, int nodeType) throws Exception {

		prepare();

		int containerNodeType = helper.owner.getNodeType();

		// Anchors are synced first so the hidden and inline checks see the current state.
		if (!box.syncAnchor() || containerNodeType != 16)
			box.syncAnchor();

		box.isBlockElement();
		if (box.isBlockElement())
			return 1;

		if (!box.isInlineImpact()) {
			if (nodeType == 16)
				box.syncAnchor();

			box.resetMarker();
			box.reinitialize();
			// A wrapped block box returns 5 before the helper is consulted.
			if (box.wrapped)
				return 5;

			if (helper.accepts(box)) {
				helper.place(box, false);
				helper.removeOutsideRuns(null);

				// The caller's nodeType is used as the break code, so 1024 gives 1 and 2 runs the
				// table check.
				return resolveBreakType(box.containerNode, nodeType);
			}

			return 1;
		}

		if (!box.isCompatible())
			return 1;

		box.resetMarker();

		int result = 1;
		if (box.isPlaced()) {
			box.layout();

			if (!box.isAbsolute() && !box.syncAnchor()) {
				CopyrightList areasToClear = box.computeArea(box.createArea());

				// Only a box whose current bounds differ from the bounds at its position is moved.
				if (!box.getCachedLayout().equalsShape(areasToClear)) {
					boolean placed = false;
					if (box.containerNode.hasContainer() && helper.relayoutAll(areasToClear, box.containerNode)) {
						placed = true;
					}

					if (!placed) {
						helper.place(box, true);
						box.reinitialize();

						// A positive commit count, taken from the enclosing table's chainHead,
						// gives break type 9; otherwise the result stays 1.
						if (helper.removeOutsideRuns(((LayoutNode9) box.containerNode.findAncestorOfType(2))
								.chainHead) > 0)
							result = 9;
					} else
						helper.pendingItems.clear();

					helper.reset();
				}
			}
		} else {
			box.clearCache();
		}

		return result;
	}

	/**
	 * Re-places the floating boxes of a line and returns the resulting break type.
	 *
	 * @throws Exception
	 */
	public final int processLineList(ArrayList<FloatLayoutBox> wlist, FloatingShapeHelper helper) throws Exception {

		prepare();
		int size = wlist.size();

		// drop missing, hidden, inactive and dirty boxes
		while (--size >= 0) {
			var wa = wlist.get(size);
			if (wa == null || wa.isBlockElement() || !wa.containerNode.hasContainer() || wa.dirty)
				wlist.remove(size);
		}

		helper.reset();

		ArrayList<FloatLayoutBox> restoredFloats = new ArrayList<FloatLayoutBox>();
		Iterator<FloatLayoutBox> iterator = wlist.iterator();
		int breakType = 0;
		boolean layoutUpdated = false;
		int nodeType;

		while (true) {
			if (!iterator.hasNext()) {
				nodeType = 1;
				break;
			}

			var wa = iterator.next();
			wa.containerNode.hasContainer();

			boolean inline = wa.isInlineImpact();

			if (!helper.accepts(wa)) {
				if (!inline)
					wa.reinitialize();
				continue;
			}

			if (inline) {
				CopyrightList boundBox = wa.computeArea(wa.createArea());

				if (!wa.getCachedLayout().equalsShape(boundBox)) {
					LayoutPart2 anchor = wa.containerNode;
					// Inline boxes that fit neither at the new nor at the current bounds are
					// placed after the scan.
					if (!helper.relayoutAll(boundBox, anchor) && !helper.relayoutAll(wa.getCachedLayout(), anchor))
						restoredFloats.add(wa);
				}

				continue;
			}

			layoutUpdated |= helper.relayoutAll(wa.getCachedLayout(), null);
			if (!wa.wrapped)
				continue;

			wa.layout();
			wa.syncAnchor();

			PathSpec ctable = (LayoutNode9) wa.containerNode.findAncestorOfType(2);
			// A wrapped box moves to the table block only when its block has a previous sibling;
			// the scan then stops with 9.
			if (ctable.previousSibling(wa.containerNode.getParentBlock()) != null) {
				wa.getFloater().removeOwner(wa.element);
				FloatingShapeHelper.insertNodeAtBlock(ctable, wa);
				nodeType = 9;
				break;
			}
		}

		// These are placed only after the scan, so they do not affect the fits checks above.
		for (var wa : restoredFloats) {
			helper.place(wa, true);
			wa.reinitialize();
			layoutUpdated = true;
		}

		// After a layout change: container type 2 gives 9, type 16 gives 0, any other type gives
		// 1. Otherwise 1 when all boxes were scanned, or 9 when a wrapped box was moved.
		if (layoutUpdated) {
			helper.removeOutsideRuns(null);

			int containerType = getNodeType();
			if (containerType != 2) {
				if (containerType != 16)
					breakType = 1;
			} else {
				breakType = 9;
			}
			nodeType = breakType;
		} else {
			helper.pendingItems.clear();
		}

		return nodeType;
	}

	/**
	 * ln must be non-null. A stub is skipped by continuing from its target's start part; null once
	 * the chain leaves this block.
	 */
	public final LayoutPart2 previousSibling(LayoutPart2 ln) {

		if (ln != null)
			ln.getParentBlock();

		while (true) {
			LayoutPart2 node = ln.getPreviousPart();

			if (node == null || node.getParentBlock() != this)
				return null;

			if (!NodeUtil.isStubNode(node))
				return node;

			// continue before the parts of the node the stub stands for (its owner)
			ln = node.getOwner().getFirst();
		}
	}

	/**
	 * ln must be non-null. A stub is skipped by continuing from its target's end part; null once
	 * the chain leaves this block.
	 */
	public final LayoutPart2 nextSibling(LayoutPart2 ln) {

		if (ln != null)
			ln.getParentBlock();

		while (true) {
			LayoutPart2 node = ln.getNextPart();

			if (node == null || node.getParentBlock() != this)
				return null;

			if (!NodeUtil.isStubNode(node))
				return node;

			// continue after the parts of the node the stub stands for (its owner)
			ln = node.getOwner().getLast();
		}
	}

	public final LayoutPart2 findStartNode(LayoutPart2 startNode) {

		if (hasNoLastChild())
			return null;

		if (startNode == null)
			startNode = firstChild;

		// A stub start node is replaced by its previous non-stub sibling, which may be null.
		return NodeUtil.isStubNode(startNode)
				? previousSibling(startNode)
				: startNode;
	}
}
