/*
 * Builds and caches the row shown at the start or end edge of a block box in a column layout. It
 * finds a story of the chosen mode in the owner chain and links it into a new LayoutSubdocument.
 * The built row is saved on the box so later calls reuse it, then laid out; releaseLayout detaches
 * its parent when no layout is running. The mode also serves as the depth limit.
 */
package app.layout;

public final class LayoutSubdocument extends NodeBuilder {

	public int mode;
	public BlockBox ownerBox;

	public LayoutSubdocument(Layer owner, int mode) {
		super(owner);
		this.mode = mode;
	}

	public static int[] getEdgeIndices(BlockBox box) throws Exception {
		int[] i = new int[4];
		// A missing edge reads as Integer.MIN_VALUE in both of its slots.
		i[0] = (box.startEdge == null) ? -2147483648 : box.startEdge.height;
		i[1] = (box.startEdge == null) ? -2147483648 : box.startEdge.endPosition;
		i[2] = (box.endEdge == null) ? -2147483648 : box.endEdge.height;
		i[3] = (box.endEdge == null) ? -2147483648 : box.endEdge.endPosition;
		return i;
	}

	public static TableRowLayout2 getOrBuild(BlockBox box, boolean start) throws Exception {
		TableRowLayout2 row = start ? box.startEdge : box.endEdge;

		if (row == null) {
			LayoutSubdocument paths = null;
			// The default mode is 7 for the start and 9 for the end. It becomes 10/11 when line
			// numbers are suppressed and the box is the first column's parent block. It becomes
			// 6/8 when settings are enabled and the box is not at an odd level; for example, a
			// start edge with enabled settings at an even level gives 6.
			int mode = start ? 7 : 9;
			ColumnLayoutNode owner = (ColumnLayoutNode) box.owner;

			if (((ParagraphStyle) owner.style).suppressLineNumbers && box == owner.firstColumn.getParentBlock())
				mode = start ? 10 : 11;
			else if (owner.getSettings().enabled && !box.isOddLevel())
				mode = start ? 6 : 8;

			paths = StoryTypeRegistry.findInChain(owner, mode, true);

			// create
			if (paths == null)
				row = null;
			else {
				LayoutSubdocument buidler = new LayoutSubdocument(box.getLayer(), mode);
				NodeUtil.link(paths, buidler);
				buidler.ownerBox = box;
				row = (TableRowLayout2) buidler.firstNode.getFirst();
			}

			// save
			if (start)
				box.setStartEdge(row);
			else
				box.setEndEdge(row);

			// the row, now on its page, is laid out (LayoutEngine, part type 1024) for the page's limits to read
			if (row != null)
				row.getParent().runLayout(null);
		}

		// Runs for both cached and newly built rows, so the returned row's parent is detached
		// unless it is mid-layout.
		releaseLayout(row);

		return row;
	}

	public static void releaseLayout(TableRowLayout2 row) throws Exception {
		// A row whose layout is still running keeps its parent attached and dirty state untouched.
		if (row != null && !row.layouting) {
			row.getParent().dirty = false;
			row.getParent().setOwner(null);
		}
	}

	public final boolean isEdgeMode() {
		// True for the start-edge modes that getOrBuild chooses: 6, 7 and 10.
		return mode == 6 || mode == 7 || mode == 10;
	}

	public final ColumnLayoutNode getTable() {
		return ownerBox == null ? null : (ColumnLayoutNode) ownerBox.owner;
	}

	@Override
	public final LayoutPart2 getFirst() {
		return firstNode.getFirst();
	}

	@Override
	public final LayoutPart2 getLast() {
		return lastNode.getLast();
	}

	@Override
	public final int getDepthLimit() {
		return mode;
	}

	@Override
	public final LayoutPart createRenderer(LayoutPart2 node) {
		// Always throws, because this builder never creates renderers.
		throw new IllegalStateException();
	}

	@Override
	public final boolean isSplittable() {
		return true;
	}

	@Override
	public final void onLastChanged(LayoutPart2 dnode) {
	}

	@Override
	public final void onFirstChanged(LayoutPart2 dnode) {
	}
}
