/*
 * Lays out each node from the wrapped LayoutNode9's getSiblings() as a TimedRender carrying the
 * element's size and largest child extent, between onChildrenWalker and endDocument on the
 * visitor.
 */
package app.layout;

public final class ChildrenWalker extends LayoutNode2 {
	public int cachedValue;

	public ChildrenWalker(final LayoutPart2 layoutPart) {
		super(layoutPart);
		this.cachedValue = Integer.MIN_VALUE;
	}

	@Override
	public final void layout(final ProtocolVisitor protocolVisitor) throws Exception {
		final LayoutNode9 layoutNode9 = (LayoutNode9) this.element;
		protocolVisitor.onChildrenWalker(this);
		for (final LayoutNode9 layoutNode10 : layoutNode9.getSiblings()) {
			final long sizeLong = this.element.getSizeLong();
			// Integer.MIN_VALUE means not yet computed, so the extent is worked out once and then
			// reused; with no siblings it stays unset.
			if (this.cachedValue == Integer.MIN_VALUE) {
				this.cachedValue = LayoutNode9.maxChildExtent((LayoutNode9) this.element);
			}
			new TimedRender(layoutNode10, sizeLong, this.cachedValue).layout(protocolVisitor);
		}
		protocolVisitor.endDocument();
	}
}
