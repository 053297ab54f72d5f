/*
 * A PathBuilder started from two floats that also holds a depth, a Color2 and an empty
 * TableEntries; the stroke, fill and shadow styles start null.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.TableEntries;

public final class PositionedNode extends PathBuilder {
	public TableEntries children;
	public int depth;
	public Color2 parentRef;
	public ShapeOffsetter strokeStyle;
	public ItemCounter fillStyle;
	public PathShape shadowStyle;

	public PositionedNode(final float n, final float n2, final int depth, final Color2 parentRef) {
		super(n, n2);
		this.children = new TableEntries();
		this.depth = depth;
		this.parentRef = parentRef;
	}
}
