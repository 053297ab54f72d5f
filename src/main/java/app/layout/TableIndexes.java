package app.layout;

import app.codec2.CurveSegment2;
import app.codec2.PathBuilder;
import app.codec2.Polyline;

/**
 * Shading of the ribbons (shape types 53 and 54): after the outline of the band (figure 0) the
 * path holds the two folds under the band ends (figures 1 and 2), then the fold edges as lines.
 * Each fold's lines and curves go into its own figure in the default slot, so the folds are drawn
 * in the darker shade.
 */
final class TableIndexes extends ShapeSlots {
	private final PathBuilder[] folds = new PathBuilder[] {new PathBuilder(), new PathBuilder()};

	TableIndexes() {
		for (PathBuilder fold : this.folds) {
			this.getDefaultSlot().addChild(fold);
		}
	}

	@Override
	public void onSlotSelect(int index, Polyline shape) {
		if (index == 1 || index == 2) {
			this.folds[index - 1].addChild(shape.copy());
		}
	}

	@Override
	public void onSlotAttach(int index, CurveSegment2 segment, int depth) {
		if (index == 1 || index == 2) {
			this.folds[index - 1].addChild(segment.copy());
		}
	}
}
