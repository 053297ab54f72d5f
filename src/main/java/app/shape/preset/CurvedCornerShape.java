/*
 * Outlines the frame rectangle with one extra point on each side. adj1 and adj2 offset a target
 * point (xPos, yPos) from the centre by fractions of the width and height. For each side, sign
 * tests choose either a fixed point on that edge or the target point. The path's bounds remain the
 * full frame.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class CurvedCornerShape extends PresetGeometry {
	public CurvedCornerShape(ShapeTransform frame) {
		super(frame);
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj1", -20_833d);
		a.values.add("adj2", 62_500d);
	}

	@Override
	public GeometryPath getPaths() {
		// Neither adjust value is clamped, so the target can lie outside the frame. Example: for
		// width and height 120, the defaults give dxPos ≈ −25 and dyPos 75, so xPos ≈ 35 and yPos
		// 135, beyond the edge at y 120.
		double dxPos = frame.size.width * ((Geometry.AdjustValues) getAdjustValues()).getValue("adj1") / 1.0E5;
		double dyPos = frame.size.height * ((Geometry.AdjustValues) getAdjustValues()).getValue("adj2") / 1.0E5;
		double xPos = frame.size.width / 2.0 + dxPos - 0.0;
		double yPos = frame.size.height / 2.0 + dyPos - 0.0;
		// dq compares the vertical offset with the horizontal one rescaled by height / width; in
		// the example, dq = 75 − 25 = 50. Its sign decides which pair may reach the target: the
		// top and bottom points, which then follow dyPos, or the left and right points, which then
		// follow dxPos.
		double dq = ValueConverter.absDouble(dyPos) + 0.0 - ValueConverter.absDouble(frame.size.height * dxPos / frame.size.width);
		double xg1 = Geometry.selectIfPositive(dxPos, 7.0, 2.0);
		double xg2 = Geometry.selectIfPositive(dxPos, 10.0, 5.0);
		// Both choices place x1 and x2 three twelfths of the width apart (2 and 5, or 7 and 10).
		// y1 and y2 follow the same rule using the height.
		double x1 = xg1 * frame.size.width / 12.0;
		double yg1 = Geometry.selectIfPositive(dyPos, 7.0, 2.0);
		double yg2 = Geometry.selectIfPositive(dyPos, 10.0, 5.0);
		double x2 = frame.size.width * xg2 / 12.0;
		double y2 = frame.size.height * yg2 / 12.0;
		double xl = Geometry.selectIfPositive(dq, 0.0, Geometry.selectIfPositive(dxPos, 0.0, xPos));
		double y1 = yg1 * frame.size.height / 12.0;
		double xt = Geometry.selectIfPositive(dq, Geometry.selectIfPositive(dyPos, x1, xPos), x1);
		double xrx = Geometry.selectIfPositive(dxPos, xPos, frame.size.width);
		double xr = Geometry.selectIfPositive(dq, frame.size.width, xrx);
		double xb = Geometry.selectIfPositive(dq, Geometry.selectIfPositive(dyPos, xPos, x1), x1);
		double yl = Geometry.selectIfPositive(dq, y1, Geometry.selectIfPositive(dxPos, y1, yPos));
		double yt = Geometry.selectIfPositive(dq, Geometry.selectIfPositive(dyPos, 0.0, yPos), 0.0);
		double yr = Geometry.selectIfPositive(dq, y1, Geometry.selectIfPositive(dxPos, yPos, y1));
		double yb = Geometry.selectIfPositive(dq, Geometry.selectIfPositive(dyPos, yPos, frame.size.height), frame.size.height);
		var path = new GeometryPath(frame);
		path.startSubPath(frame.size.width, frame.size.height, 0, false, true);
		path.lineTo(0.0, 0.0);
		path.moveTo(x1, 0.0);
		path.moveTo(xt, yt);
		path.moveTo(x2, 0.0);
		path.moveTo(frame.size.width, 0.0);
		path.moveTo(frame.size.width, y1);
		path.moveTo(xr, yr);
		path.moveTo(frame.size.width, y2);
		path.moveTo(frame.size.width, frame.size.height);
		path.moveTo(x2, frame.size.height);
		path.moveTo(xb, yb);
		path.moveTo(x1, frame.size.height);
		path.moveTo(0.0, frame.size.height);
		path.moveTo(0.0, y2);
		path.moveTo(xl, yl);
		path.moveTo(0.0, y1);
		path.close();
		var bounds = new BoundsRect(0.0, 0.0, frame.size.width, frame.size.height);
		path.bounds = bounds;
		return path;
	}
	
}
