/*
 * Element walker over a range. On both onLeave and onOther, it passes the current node and the
 * ColumnMerger target to resolveNode with the same fixed arguments.
 */
package app.layout;

/**
 * Walks the element range with the target visitor.
 */
public final class ShapeRequest extends ElementWalker {
	public ColumnMerger target;

	public ShapeRequest(ElementRange range, ColumnMerger visitor) {
		super(range);
		target = visitor;
	}

	@Override
	public final void onLeave() throws Exception {
		resolveNode(getCurrent(), target, null, false, true);
	}

	@Override
	public final void onOther() throws Exception {
		resolveNode(getCurrent(), target, null, false, true);
	}
}
