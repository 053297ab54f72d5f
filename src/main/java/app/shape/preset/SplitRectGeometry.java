/*
 * Two adjust values, default 50000 each, shape an outline. adj1 is clamped to 0..100000 and sets a
 * band half-height il around the vertical centre. adj2 is clamped to 0..rFO, which keeps xA2 at
 * most the frame width. The bounds start at xxTL on the band's top edge.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class SplitRectGeometry extends PresetGeometry{

	public SplitRectGeometry(ShapeTransform frame) {
		super(frame);
	}
	@Override public void initAdjustValues(Adjustable adj) {
		AdjustValues adjItems = (AdjustValues)adj;
			adjItems.values.add("adj1", 50000D);
			adjItems.values.add("adj2", 50000D);
	}

	@Override
	public GeometryPath getPaths() {
		// Example for a 200 by 100 frame: rFO = 100000. adj2 at 50000 gives xA2 = x1 = 100, and
		// adj1 at 50000 gives il = 25, so yTL = 25 and yBR = 75.
		double rFO = this.frame.size.width * 100000D / ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width);
		double adj2 = Geometry.clamp(0D, ((AdjustValues) this.getAdjustValues()).getAdjust("adj1"), 100000D);
		double rAdj2 = Geometry.clamp(0D, ((AdjustValues) this.getAdjustValues()).getAdjust("adj2"), rFO);

		double xA2 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * rAdj2 / 100000D;
		double x1 = 0D + xA2 - 0D;
		double il = adj2 * this.frame.size.height / 200000D;

		double yTL = this.frame.size.height / 2D + 0D - il;
		double yBR = this.frame.size.height / 2D + il - 0D;

		// Continuing the example, xxTL = 100 - 100 * 25 / 50 = 50, giving bounds (50, 25, 200,
		// 75). A zero height makes this division yield an infinite or NaN value.
		double xxTL = x1 + 0D - xA2 * yTL / (this.frame.size.height / 2D);

		GeometryPath path = new GeometryPath(this.frame);
		path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
		// The path starts at the mid-left point, goes to x1 on the top edge and down to the band,
		// crosses the band to the right edge, returns along its bottom, and ends at x1 on the
		// bottom edge before closing.
		path.lineTo(0D, this.frame.size.height / 2D);
		path.moveTo(x1, 0D);
		path.moveTo(x1, yTL);
		path.moveTo(this.frame.size.width, yTL);
		path.moveTo(this.frame.size.width, yBR);
		path.moveTo(x1, yBR);
		path.moveTo(x1, this.frame.size.height);
		path.close();
		path.bounds = new BoundsRect(xxTL, yTL, this.frame.size.width, yBR);
		return path;
	}
}
