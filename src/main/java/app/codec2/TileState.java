/*
 * Bundles a tile's packed scale, bounds and paragraph style with a fresh ShapeBox whose charCount
 * comes from ByteUtil.highFloat of the scale and whose size is the bounds' y.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class TileState {
	public FloatRect bounds;
	public ShapeBox paint;
	public ParagraphStyle layer;
	public long scale;
	public boolean visible;

	public TileState(long scale, FloatRect floatRect, ParagraphStyle paragraphStyle) {
		this.scale = 0;
		this.scale = scale;
		this.bounds = floatRect;
		this.layer = paragraphStyle;
		this.paint = new ShapeBox();
		this.paint.charCount = ByteUtil.highFloat(scale);
		this.paint.size = floatRect.y;
	}
}
