package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

/**
 * Shading of the folded corner (shape type 65): the path's second figure is the fold (the first
 * is the outline of the sheet); its line and curve go into one figure in the default slot, so the
 * fold is drawn in the darker shade over the shape.
 */
final class TextCollector2 extends ShapeSlots {
	private final PathBuilder fold = new PathBuilder();

	TextCollector2() {
		this.getDefaultSlot().addChild(this.fold);
	}

	@Override
	public void onSlotSelect(int index, Polyline shape) {
		if (index == 1) {
			this.fold.addChild(shape.copy());
		}
	}

	@Override
	public void onSlotAttach(int index, CurveSegment2 segment, int depth) {
		if (index == 1) {
			this.fold.addChild(segment.copy());
		}
	}
}
