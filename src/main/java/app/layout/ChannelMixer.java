/*
 * Routes points of a selected shape into two polylines: line1 sits in a PathBuilder under the
 * default slot and line2 in one under slot 3.
 */
package app.layout;

import app.codec2.PathBuilder;
import app.codec2.Polyline;

final class ChannelMixer extends ShapeSlots {
	private Polyline line1 = new Polyline();
	private Polyline line2;

	ChannelMixer() {
		PathBuilder shape = new PathBuilder();

		shape.addChild(this.line1);
		this.getDefaultSlot().addChild(shape);

		line2 = new Polyline();

		PathBuilder shape2 = new PathBuilder();
		shape2.addChild(this.line2);

		this.getSlot(3).addChild(shape2);
	}

	@Override
	public void onSlotSelect(int index, Polyline shape) {
		// Indices other than 0 and 1 leave both lines unchanged.
		switch (index) {
		case 0:
			// Index 0 reads points 0, 1, 3, 4 and 5, so the shape needs at least six points, and
			// point 5 goes to both lines.
			this.line2.points.add(shape.points.get(5));
			this.line2.points.add(shape.points.get(0));
			this.line2.points.add(shape.points.get(1));
			this.line1.points.add(shape.points.get(3));
			this.line1.points.add(shape.points.get(4));
			this.line1.points.add(shape.points.get(5));
			break;
		case 1:
			this.line2.points.add(shape.points.get(1));
			this.line1.points.add(shape.points.get(1));
			break;
		}
	}
}
