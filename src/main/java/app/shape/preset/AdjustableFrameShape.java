/*
 * Builds a closed outline with an arrow tip at the middle of each frame edge, joined by a
 * cross-shaped shaft, plus a text rectangle inside the shaft. Three adjust values, in 100000ths of
 * the frame's larger side, shape it: adj3 sets the head length, adj2 the head half-width and adj1
 * the shaft width.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class AdjustableFrameShape extends PresetGeometry
{
	@Override
	public void initAdjustValues(Adjustable destination)
	{
		AdjustValues values = (AdjustValues) destination;
		values.values.add("adj1", 22500.0);
		values.values.add("adj2", 22500.0);
		values.values.add("adj3", 22500.0);
	}

	@Override
	public GeometryPath getPaths()
	{
		// adj2 is clamped first because the limits of adj1 (2 × adj2) and adj3 ((100000 − 2 ×
		// adj2) / 2) depend on it; with the 22500 defaults these limits are 45000 and 27500, so
		// the defaults pass unchanged.
		double adj2 = ShapeBase.clamp(0.0, ((AdjustValues) getAdjustValues()).getAdjust("adj2"),
				50000.0);
		double adj_max = adj2 * 2.0 / 1.0;
		double adj1 = ShapeBase.clamp(0.0, ((AdjustValues) getAdjustValues()).getAdjust("adj1"),
				adj_max);
		double adj3 = ShapeBase.clamp(0.0, ((AdjustValues) getAdjustValues()).getAdjust("adj3"),
				(100000.0 - adj_max) / 2.0);
		// For a 200×100 frame with the defaults the larger side is 200, giving head length gd2 =
		// 45, head half-width gd3 = 45 and shaft half-width gd4 = 22.5.
		double gd2 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj3
				/ 100000.0;
		double gd3 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj2
				/ 100000.0;
		double gx1 = frame.size.width / 2.0 + 0.0 - gd3;
		double gd4 = ValueConverter.maxDouble(frame.size.height, frame.size.width) * adj1
				/ 200000.0;
		double ux1 = frame.size.width / 2.0 + gd3 - 0.0;
		double ux2 = frame.size.width / 2.0 + gd4 - 0.0;
		double rx1 = frame.size.width + 0.0 - gd2;
		double lx2 = frame.size.width / 2.0 + 0.0 - gd4;
		double dy1 = frame.size.height / 2.0 + gd3 - 0.0;
		double dy2 = frame.size.height / 2.0 + gd4 - 0.0;
		double by1 = frame.size.height + 0.0 - gd2;
		// In the example gd6 = 22.5 × 45 / 45 = 22.5; if adj2 clamps to 0, gd3 and gd4 are both 0
		// and this double division yields NaN instead of throwing.
		double gd6 = gd4 * gd2 / gd3;
		double urx1 = frame.size.width + 0.0 - gd6;
		GeometryPath geometryPath = new GeometryPath(frame);
		// The 24 vertices start at the left tip and pass the top, right and bottom tips in turn;
		// every vertex after the first goes through moveTo.
		geometryPath.startSubPath(frame.size.width, frame.size.height, 0, false, true);
		geometryPath.lineTo(0.0, frame.size.height / 2.0);
		double uy1 = frame.size.height / 2.0 + 0.0 - gd3;
		geometryPath.moveTo(gd2, uy1);
		double uy2 = frame.size.height / 2.0 + 0.0 - gd4;
		geometryPath.moveTo(gd2, uy2);
		geometryPath.moveTo(lx2, uy2);
		geometryPath.moveTo(lx2, gd2);
		geometryPath.moveTo(gx1, gd2);
		geometryPath.moveTo(frame.size.width / 2.0, 0.0);
		geometryPath.moveTo(ux1, gd2);
		geometryPath.moveTo(ux2, gd2);
		geometryPath.moveTo(ux2, uy2);
		geometryPath.moveTo(rx1, uy2);
		geometryPath.moveTo(rx1, uy1);
		geometryPath.moveTo(frame.size.width, frame.size.height / 2.0);
		geometryPath.moveTo(rx1, dy1);
		geometryPath.moveTo(rx1, dy2);
		geometryPath.moveTo(ux2, dy2);
		geometryPath.moveTo(ux2, by1);
		geometryPath.moveTo(ux1, by1);
		geometryPath.moveTo(frame.size.width / 2.0, frame.size.height);
		geometryPath.moveTo(gx1, by1);
		geometryPath.moveTo(lx2, by1);
		geometryPath.moveTo(lx2, dy2);
		geometryPath.moveTo(gd2, dy2);
		geometryPath.moveTo(gd2, dy1);
		geometryPath.close();
		// For the 200×100 example the rectangle values are 22.5, 27.5, 177.5 and 72.5.
		geometryPath.bounds = new BoundsRect(gd6, uy2, urx1, dy2);
		return geometryPath;
	}

	public AdjustableFrameShape(ShapeTransform value)
	{
		super(value);
	}
}
