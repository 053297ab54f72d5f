/*
 * Builds an outline from four adjust values held in units of 100000ths of the frame size.
 * initAdjustValues has to have stored adj1 to adj4 before getPaths runs, because getPaths looks
 * each one up by name. getPaths then emits three sub-paths: the frame rectangle, a vertical
 * segment, and a run through two adjusted points.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class ChevronGeometry extends PresetGeometry {

	@Override public void initAdjustValues(Adjustable adj) {
		AdjustValues adjItems = (AdjustValues)adj;
			// adj1 and adj3 are later multiplied by the frame height, and adj2 and adj4 by the
			// width.
			adjItems.values.add("adj1", 18750D);
			adjItems.values.add("adj2", -8333D);
			adjItems.values.add("adj3", 112500D);
			adjItems.values.add("adj4", -38333D);
	}

	public ChevronGeometry(ShapeTransform frame) {
		super(frame);
	}
	@Override
	public GeometryPath getPaths() {
		// For example, a height of 200 with adj1 at 18750 gives x0 = 200 * 18750 / 100000 = 37.5.
		// A width of 120 with adj2 at -8333 gives x1 ≈ -10.0, which lies left of the frame.
		double x0 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj1") / 100000D;
		double x1 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj2") / 100000D;
		double y0 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj3") / 100000D;
		double y1 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj4") / 100000D;
		GeometryPath path = new GeometryPath(this.frame);

		// frame
		path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
		path.lineTo(0D, 0D);
		path.moveTo(this.frame.size.width, 0D);
		path.moveTo(this.frame.size.width, this.frame.size.height);
		path.moveTo(0D, this.frame.size.height);
		path.close();

		// corner
		path.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
		// Both points share x1, so this sub-path runs vertically from the top edge to the bottom
		// edge at that x.
		path.lineTo(x1, 0D);
		path.moveTo(x1, this.frame.size.height);

		// insert
		path.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
		path.lineTo(x1, x0);
		path.moveTo(y1, y0);

		// The bounds always span the whole frame, even when x1 or y1 fall outside it.
		path.bounds = new BoundsRect(0D, 0D, this.frame.size.width, this.frame.size.height);
		return path;
	}
}
