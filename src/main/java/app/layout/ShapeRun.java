package app.layout;

/**
 * Abstract layout part that builds a primary shape and an optional secondary shape from story-type
 * entries picked by subclass indexes, and caches widths derived from them. precedes orders two
 * parts, either by sibling order under one owner or by story and ancestor chains. attachChild uses
 * it to update firstChild and lastChild. A parent reference set on the run is passed on to both
 * built parts.
 */
public abstract class ShapeRun extends LayoutPart {
	/**
	 * Integer.MIN_VALUE marks start as not yet computed by getMinimumWidth.
	 */
	public int start = Integer.MIN_VALUE;
	public ShapeWrapper primary;
	public LayoutPart2 secondary;
	/** Integer.MIN_VALUE until computeMinWidth fills it. */
	public int cachedWidth = Integer.MIN_VALUE;

	/**
	 * With a shared owner, this walks the owner's children from the first one and returns true if
	 * a comes before b. It throws if neither is found.
	 */
	public static boolean precedes(LayoutPart2 a, LayoutPart2 b) {
		if (a.getOwner() == b.getOwner()) {
			for (LayoutPart2 node = a.getOwner().getFirst();
				node != null; node = node.nextSibling) {
				if (node == a)
					return true;
				if (node == b)
					return false;
			}
			throw new IllegalStateException();
		}
		else {
			// Otherwise it takes the key-2 ancestors as Stories. If they match, it walks back from
			// a's key-40 ancestor through previous links looking for b's. When the two node types
			// differ, the one of type 8 is first raised to its owner.
			LayoutNode5 block0 = (Story)a.getOwner().findAncestor(2);
			Story block1 = (Story)b.getOwner().findAncestor(2);
			if (block0 == block1) {
				LayoutNode5 key0 = a.getOwner().findAncestor(40);
				LayoutNode5 key1 = b.getOwner().findAncestor(40);
				if (key0.getNodeType() != key1.getNodeType()) {
					if (key0.getNodeType() == 8)
						key0 = key0.owner;
					else
						key1 = key1.owner;
				}
				while (key0 != null) {
					if (key0 == key1)
						return true;
					key0 = key0.previous;
				}
				return false;
			}
			// For different stories, the result is true only when b's story is reached by walking
			// back through previous from a's story.
			for (LayoutNode5 block = (Story)block0.previous; block != null; block = (Story)block.previous) {
				if (block == block1)
					return true;
			}
			return false;
		}
	}
	
	@Override
	public int getMinimumWidth() throws Exception {
		if (start == Integer.MIN_VALUE)
			start = computeLastChildExtent();
		return start;
	}
	
	@Override
	public final int computeMinWidth() throws Exception {
		// Computed once as the last-child extent plus the parts' widths. For example, an extent of
		// 40 with parts of 100 and 25 gives 165.
		if (cachedWidth == Integer.MIN_VALUE) {
			int value = computeLastChildExtent();
			cachedWidth = computePartsWidth() + value;
		}
		return cachedWidth;
	}
	
	@Override
	public final void detach() throws Exception {
		// A run that has a parent block first asks its parent to visit that block, then drops the
		// link before leaving its owner.
		if (getParentBlock() != null) {
			((BaseTokenHandler)getParent()).visitNode((LayoutNode9)getParentBlock());
			setParentRef(null);
		}
		if (getOwner() != null)
			getOwner().removeChild(this);
	}

	@Override
	public final void attachChild(LayoutPart2 node) throws Exception {
		node.getOwner();
		node.invalidate(1);
		invalidate(3);
		node.setParentRef(this);
		if (firstChild == null || precedes(firstChild, node))
			firstChild = node;
		if (lastChild == null || precedes(node, lastChild))
			lastChild = node;
	}
	
	@Override
	public final void setParentRef(LayoutPart parent) {
		super.setParentRef(parent);
		if (primary != null)
			primary.setParentRef(parent);
		if (secondary != null)
			secondary.setParentRef(parent);
	}

	public final int computePartsWidth() throws Exception {
		int i = getPrimaryPart().computeMinWidth();
		if (getSecondaryPart() != null)
			i += getSecondaryPart().computeMinWidth();
		return i;
	}

	public final ShapeWrapper getSecondaryPart() throws Exception {
		// Built on the first call. With no story entry for the index a ContainerNode is stored, so
		// later calls don't rebuild and this method returns null for it.
		if (secondary == null) {
			int index = getSecondaryIndex();
			NodeBuilder entry = getDocument().getStoryTypes().getEntry(index);
			NodeFrame frame;
			if (entry == null)
				frame = null;
			else {
				frame = new NodeFrame(entry.context, index);
				NodeUtil.attachFrame(entry, frame);
			}
			if (frame != null) {
				ShapeWrapper part = (ShapeWrapper)frame.first;
				secondary = part;
				part.delegate = this;
			}
			else
				secondary = new ContainerNode();
			secondary.setParentRef(getParentBlock());
		}
		return secondary instanceof ShapeWrapper ? (ShapeWrapper)secondary : null;
	}

	public final ShapeWrapper getPrimaryPart() throws Exception {
		int i;
		if (primary == null) {
			// isUsingPrimary chooses between the subclass's primary index and its fallback index.
			i = isUsingPrimary() ? getPrimaryIndex() : getFallbackIndex();
			NodeBuilder entry = getDocument().getStoryTypes().getEntry(i);
			NodeFrame frame;
			if (entry == null)
				frame = null;
			else {
				frame = new NodeFrame(entry.context, i);
				NodeUtil.attachFrame(entry, frame);
			}
			primary = (ShapeWrapper)frame.first;
			primary.delegate = this;
			primary.setParentRef(getParentBlock());
		}
		return primary;
	}

	/** The LayoutNode9 this run serves: its parent block, which createChild sets to the node. */
	public final LayoutPart getNode() {
		return getParentBlock();
	}

	public final LayoutPart getSubject() {
		return getParentBlock();
	}

	public abstract boolean isUsingPrimary() throws Exception;
	public abstract int getSecondaryIndex();
	public abstract int getPrimaryIndex();
	public abstract int getFallbackIndex();

}
