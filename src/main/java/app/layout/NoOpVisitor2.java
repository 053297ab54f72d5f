package app.layout;

import app.layout.util.ClipRegion;
import app.codec2.ReferenceSpec;

/**
 * A visitor that ignores every callback. isActive() is false and getClip() is null.
 */
public final class NoOpVisitor2 implements ChartVisitor {
	/**
	 * Each create call returns a new BufferFactory; none is shared between calls.
	 */
	@Override public final ModelSource createState() {
		return new BufferFactory();
	}
	@Override public final ModelSource createTextState(TextNodeState state) {
		return new BufferFactory();
	}
	@Override public final ModelSource createImageState(BlockOp layout) {
		return new BufferFactory();
	}
	@Override public final void reset() {}
	@Override public final void onMergeStart(CellMergeFormat format) {}
	@Override public final void onPosition(TimedPosition position) {}
	@Override public final void onColumn(ColumnLayout2 column) {}
	@Override public final void onChain(ChainWalker chain) {}
	@Override public final void onGroup(long pos, NodeBuilder2 group) {}
	@Override public final void onGlyph(GlyphBox glyph) {}
	@Override public final void onLayoutNode(LayoutNode2 node) {}
	@Override public final void onColumnEnd(ColumnLayout2 column) {}
	@Override public final void onChainEnd(ChainWalker chain) {}
	@Override public final void onPositionEnd(TimedPosition position) {}
	@Override public final void finish() {}
	@Override public final void onMergeEnd(CellMergeFormat format) {}
	@Override public final void onFontChange(ReferenceSpec spec) {}
	@Override public final boolean isActive() { return false; }
	@Override public final void onDone() {}
	@Override public final ClipRegion getClip() { return null; }
}
