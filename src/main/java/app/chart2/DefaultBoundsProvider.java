package app.chart2;

import app.drawing3.FloatPoint;

public class DefaultBoundsProvider extends ItemBase {
	@Override
	public FloatPoint createHandle(TextBox owner) {
		// The handle comes from x() and y(), while the hit area below comes from the x and y
		// fields (relative to the parent), so the two can differ.
		return new FloatPoint(x(), y());
	}

	public DefaultBoundsProvider(TextPortionState document) {
		super(document);
	}

	@Override
	public FloatPoint getHitArea() {
		return new FloatPoint(x, y);
	}
}
