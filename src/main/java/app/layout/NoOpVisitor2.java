/*
 * Implements every ChartVisitor callback as an empty body, so a visitor can be supplied without
 * effect.
 */
package app.layout;

import app.codec2.ReferenceSpec;

/**
 * A visitor that ignores every callback. isActive() is false and getBounds() is null.
 */
public final class NoOpVisitor2 implements ChartVisitor {
	/**
	 * Each of the three model accessors returns a new BufferFactory on every call rather than a
	 * shared one.
	 */
	@Override public final ModelSource getModel() {
		return new BufferFactory();
	}
	@Override public final ModelSource visitNode(TextNodeState state) {
		return new BufferFactory();
	}
	@Override public final ModelSource visitNode(BlockOp layout) {
		return new BufferFactory();
	}
	@Override public final void reset() {}
	@Override public final void visitMergeStart(CellMergeFormat format) {}
	@Override public final void visitTimedStart(TimedPosition position) {}
	@Override public final void visitColumnStart(ColumnLayout2 column) {}
	@Override public final void visitChainStart(ChainWalker chain) {}
	@Override public final void visitPacked(long pos, NodeBuilder2 group) {}
	@Override public final void visitGlyph(GlyphBox glyph) {}
	@Override public final void visitLayout(LayoutNode2 node) {}
	@Override public final void visitColumnEnd(ColumnLayout2 column) {}
	@Override public final void visitChainEnd(ChainWalker chain) {}
	@Override public final void visitTimedEnd(TimedPosition position) {}
	@Override public final void finish() {}
	@Override public final void visitMergeEnd(CellMergeFormat format) {}
	@Override public final void visitReference(ReferenceSpec spec) {}
	@Override public final boolean isActive() { return false; }
	@Override public final void begin() {}
	@Override public final BoxMetrics getBounds() { return null; }
}
