/*
 * A layout preset driven by one adjust value, "adj", which defaults to 75000 and is read in
 * 100000ths. getPathData clamps adj to 50000..100000, turns it into a vertical offset in
 * warpParams units, and emits two three-point paths. copy, and get through it, build a fresh
 * instance and carry only adj across.
 */
package app.shape.preset;

import app.shape.preset.Geometry.AdjustValues;
import app.shape.preset.Geometry.Adjustable;

public class CornerTabGeometry extends PresetLayoutBase {

	/**
	Creates a deep copy.
	*/
	@Override
	public Shape copy() {
		CornerTabGeometry result = new CornerTabGeometry();
		ContextState adjustHandle = result.getAdjustValues();
		// The current adj is read first. The key is then required on the new instance before its
		// value is set.
		double adjValue = ((AdjustValues)getAdjustValues()).getAdjust("adj");
		((AdjustValues)adjustHandle).requireAdjust("adj");
		((AdjustValues)adjustHandle).values.set("adj", adjValue);
		return result;
	}

	@Override
	public PathBuilder getPathData() {
		// Clamp example: adj 75000 on a height of 40 gives yDifference = 30. An adj of 20000 is
		// raised to 50000 and gives 20.
		double adjValue = Geometry.clamp(50000D, ((AdjustValues)getAdjustValues()).getAdjust("adj"), 100000D);
		double yDifference = adjValue * this.warpParams.size.height / 100000D;
		PathBuilder builder = new PathBuilder(this.warpParams.size.width, this.warpParams.size.height, 0, false, true);
		builder.beginPath();
		builder.setEndPoint(0D, 0D);
		// The first path dips from the top corners to the bottom centre, raised by yDifference.
		// The second repeats that shape shifted down by yDifference, so it reaches the bottom
		// centre exactly.
		builder.lineTo(this.warpParams.size.width/2D, this.warpParams.size.height + 0D - yDifference);
		builder.lineTo(this.warpParams.size.width, 0D);
		builder.beginPath();
		builder.setEndPoint(0D, yDifference);
		builder.lineTo(this.warpParams.size.width/2D, this.warpParams.size.height);
		builder.lineTo(this.warpParams.size.width, yDifference);
		return builder;
	}

	@Override
	public void initAdjustValues(Adjustable adjustConfigurationData) {
		((AdjustValues)adjustConfigurationData).values.add("adj", 75000D);
	}

	@Override
	public Object get() {
		return copy();
	}

	@Override
	public int getCount() {
		// Returns a constant 6 whatever adj holds.
		return 6;
	}

}
