/*
 * Builds two sub-paths over the frame: the frame rectangle, then a segment whose two points come
 * from four adjust values stored in 100000ths. adj1 to adj4 must already be registered by
 * initAdjustValues, because getPaths reads them by name.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class ChordShapeGeometry extends PresetGeometry{

	@Override public void initAdjustValues(Adjustable adj) {
		AdjustValues adjItems = (AdjustValues)adj;
			adjItems.values.add("adj1", 18750D);
			adjItems.values.add("adj2", -8333D);
			adjItems.values.add("adj3", 112500D);
			adjItems.values.add("adj4", -38333D);
	}

	public ChordShapeGeometry(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public GeometryPath getPaths() {
		// adj1 and adj3 scale by height, and adj2 and adj4 by width. For example, adj3 at 112500
		// on a height of 80 gives 90, which lies below the frame's bottom edge.
		double adj1 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj1") / 100000D;
		double adj2 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj2") / 100000D;
		double adj3 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj3") / 100000D;
		double adj4 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj4") / 100000D;

		GeometryPath path = new GeometryPath(this.frame);
		// frame
		path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
		path.lineTo(0D, 0D);
		path.moveTo(this.frame.size.width, 0D);
		path.moveTo(this.frame.size.width, this.frame.size.height);
		path.moveTo(0D, this.frame.size.height);
		path.close();

		// insert
		path.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
		// The segment is drawn from (adj2, adj1) to (adj4, adj3), so each point pairs a
		// width-scaled x with a height-scaled y.
		path.lineTo(adj2, adj1);
		path.moveTo(adj4, adj3);
		// The bounds cover the full frame whatever the adjust values are.
		path.bounds = new BoundsRect(0D, 0D, this.frame.size.width, this.frame.size.height);
		return path;
	}
}
