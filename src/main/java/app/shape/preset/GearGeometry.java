/*
 * Builds three sub-paths from eight adjust values held in 100000ths. Odd-numbered values scale by
 * frame height and even-numbered ones by width. The first sub-path is the frame rectangle, and it
 * passes false as its last flag where the other two pass true. The second is a vertical segment at
 * adj2. The third runs through four adjusted points in order. initAdjustValues must register all
 * eight keys before getPaths reads them.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class GearGeometry extends PresetGeometry{

	public GearGeometry(ShapeTransform frame) {
		super(frame);
	}

	@Override public void initAdjustValues(Adjustable adj) {
		AdjustValues adjItems = (AdjustValues)adj;
		// adj5 at 100000 maps to exactly the frame height, while adj7 at 112963 lies below the
		// frame.
		adjItems.values.add("adj1", 18750D);
		adjItems.values.add("adj2", -8333D);
		adjItems.values.add("adj3", 18750D);
		adjItems.values.add("adj4", -16667D);
		adjItems.values.add("adj5", 100000D);
		adjItems.values.add("adj6", -16667D);
		adjItems.values.add("adj7", 112963D);
		adjItems.values.add("adj8", -8333D);
	}


	@Override
	public GeometryPath getPaths() {

		// Worked example for a 300 by 150 frame: adj1 = 150 * 18750 / 100000 = 28.125 and adj2 =
		// 300 * -8333 / 100000 = -24.999.
		double adj1 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj1") / 100000D;
		double adj2 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj2") / 100000D;
		double adj3 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj3") / 100000D;
		double adj4 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj4") / 100000D;
		double adj5 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj5") / 100000D;
		double adj6 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj6") / 100000D;
		double adj7 = this.frame.size.height * ((AdjustValues) this.getAdjustValues()).getAdjust("adj7") / 100000D;
		double adj8 = this.frame.size.width * ((AdjustValues) this.getAdjustValues()).getAdjust("adj8") / 100000D;

		GeometryPath path = new GeometryPath(this.frame);
		// frame
		path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, false);
		path.lineTo(0D, 0D);
		path.moveTo(this.frame.size.width, 0D);
		path.moveTo(this.frame.size.width, this.frame.size.height);
		path.moveTo(0D, this.frame.size.height);
		path.close();

		// insert
		path.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
		// With the default negative adj2, this vertical segment sits left of the frame, spanning
		// the top to the bottom edge.
		path.lineTo(adj2, 0D);
		path.moveTo(adj2, this.frame.size.height);

		path.startSubPath(this.frame.size.width, this.frame.size.height, 5, false, true);
		// The points follow key order, pairing each even key's x with the preceding odd key's y:
		// (adj2, adj1), (adj4, adj3), (adj6, adj5), (adj8, adj7).
		path.lineTo(adj2, adj1);
		path.moveTo(adj4, adj3);
		path.moveTo(adj6, adj5);
		path.moveTo(adj8, adj7);

		// The bounds are the full frame regardless of where the adjusted points land.
		path.bounds = new BoundsRect(0D, 0D, this.frame.size.width, this.frame.size.height);
		return path;
	}
}
