/*
 * Builds a warp outline of an inner arc and an outer arc that share a start angle and a sweep
 * derived from adj1. adj2 sets the inner radii as a fraction, at most 0.99, of the outer
 * half-width and half-height. get and copy return a new instance that carries both adjust values.
 */
package app.shape.preset;

public class TwoArcShape extends PresetLayoutBase {

	public TwoArcShape() {
	}

	@Override
	public Object get() {
		return this.copy();
	}

	@Override
	public int getCount() {
		return 14;
	}

	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		var a = (Geometry.AdjustValues) adj;
		a.values.add("adj1", 0.0);
		a.values.add("adj2", 25_000d);
	}

	@Override
	public PathBuilder getPathData() {
		double angle = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj1"), 2.1599999E7);
		double offset = 1.08E7 - angle;
		// The two candidate start angles, 3.24E7 − angle and offset, differ by exactly 2.16E7, as
		// do sweep and sweepBack below. The nested sign tests choose among sweep, sweepBack and
		// the fixed −1.08E7.
		double startAngle = Geometry.selectIfPositive(0.0 - offset, 3.24E7 - angle, offset);
		double sweep = angle + 0.0 - startAngle;
		double sweepBack = sweep + 0.0 - 2.16E7;
		double sweepAngle = Geometry.selectIfPositive(startAngle, Geometry.selectIfPositive(5.4E6 - angle, sweep, Geometry.selectIfPositive(offset, sweepBack, Geometry.selectIfPositive(1.62E7 - angle, sweep, sweepBack))), -1.08E7);
		double outerSin = Geometry.scaledSin(warpParams.size.width / 2.0, startAngle);
		double outerCos = Geometry.scaledCos(warpParams.size.height / 2.0, startAngle);
		double outerDx = Geometry.projectX(warpParams.size.width / 2.0, outerCos, outerSin);
		double outerDy = Geometry.sinAngleScaled(warpParams.size.height / 2.0, outerCos, outerSin);
		// The outer arc starts at the centre plus outerDx and outerDy, both derived from the
		// half-width and half-height at startAngle.
		double outerX = warpParams.size.width / 2.0 + outerDx - 0.0;
		double outerY = warpParams.size.height / 2.0 + outerDy - 0.0;
		// Example: adj2 25 000 gives a scale of 0.25. For a 200 × 100 size, that gives innerWidth
		// 25 and innerHeight 12.5, against outer radii of 100 and 50.
		double scale = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getValue("adj2"), 99_000.0) * 1.0 / 1.0E5;
		double innerWidth = warpParams.size.width / 2.0 * scale / 1.0;
		double innerHeight = warpParams.size.height / 2.0 * scale / 1.0;
		double innerSin = Geometry.scaledSin(innerWidth, angle);
		double innerCos = Geometry.scaledCos(innerHeight, angle);
		// results are not used
		Geometry.projectX(innerWidth, innerCos, innerSin);
		Geometry.sinAngleScaled(innerHeight, innerCos, innerSin);
		double startSin = Geometry.scaledSin(innerWidth, startAngle);
		double startCos = Geometry.scaledCos(innerHeight, startAngle);
		double innerDx = Geometry.projectX(innerWidth, startCos, startSin);
		double innerDy = Geometry.sinAngleScaled(innerHeight, startCos, startSin);
		var path = new PathBuilder(warpParams.size.width, warpParams.size.height, 0, false, true);
		path.beginPath();
		// The inner arc starts from the point computed with the inner radii at startAngle. It uses
		// the same startAngle and sweepAngle as the outer arc, so the two arcs differ only in
		// radius.
		path.setEndPoint(warpParams.size.width / 2.0 + innerDx - 0.0, warpParams.size.height / 2.0 + innerDy - 0.0);
		path.arcTo(innerHeight, innerWidth, startAngle, sweepAngle);
		path.beginPath();
		path.setEndPoint(outerX, outerY);
		path.arcTo(warpParams.size.height / 2.0, warpParams.size.width / 2.0, startAngle, sweepAngle);
		return path;
	}

	@Override
	public Shape copy() {
		var child = new TwoArcShape();
		ContextState handle1 = child.getAdjustValues();
		double adj1 = ((Geometry.AdjustValues) getAdjustValues()).getValue("adj1");
		var values1 = (Geometry.AdjustValues) handle1;
		values1.requireAdjust("adj1");
		values1.values.set("adj1", adj1);
		// adj2 is carried over the same way as adj1, through a second getAdjustValues call on the
		// child.
		ContextState handle2 = child.getAdjustValues();
		double adj2 = ((Geometry.AdjustValues) getAdjustValues()).getValue("adj2");
		var values2 = (Geometry.AdjustValues) handle2;
		values2.requireAdjust("adj2");
		values2.values.set("adj2", adj2);
		return child;
	}

}
