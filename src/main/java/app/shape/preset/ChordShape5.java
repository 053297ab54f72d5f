/*
 * Builds a ring preset from one adjust value: an outer ellipse filling the frame, drawn as four
 * equal arcs, and two inner arcs on an ellipse inset by dr on every side. getPaths derives the
 * inner start angle and sweep from the frame's aspect and dr. It then places the second inner arc
 * opposite the first through the centre.
 */
package app.shape.preset;

import app.wmf.math.ValueConverter;

public class ChordShape5 extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		((Geometry.AdjustValues) adj).values.addItem("adj", 18750.0);
	}

	@Override
	public GeometryPath getPaths() {
		// adj is held within 0..50000, so dr is at most half the shorter side and the inner radii
		// iwd2 and ihd2 stay at or above zero.
		double a = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 50000);

		// Ring thickness scales with the shorter side. For adj 18750 and a 200x100 frame: 18750 *
		// 100 / 100000 = 18.75.
		double dr = a * ValueConverter.minDouble(context.size.height, context.size.width) / 100000;

		double wd2 = 0 + context.size.width / 2;

		double hd2 = 0 + context.size.height / 2;

		// For the 200x100 example: iwd2 = 100 - 18.75 = 81.25 and ihd2 = 50 - 18.75 = 31.25.
		double iwd2 = 0 + (wd2 - dr);

		double ihd2 = 0 + (hd2 - dr);

		double ang = Geometry.angleArcMinutes(context.size.width, context.size.height);

		double ct = Geometry.scaledCos(ihd2, ang);

		double m = Geometry.distance3(ct, Geometry.scaledSin(iwd2, ang), 0);

		double radiiProduct = iwd2;
		radiiProduct *= ihd2;

		double dang = Geometry.angleArcMinutes(radiiProduct / m, dr * 1 / 2);

		double stAng1 = 0 + (Geometry.angleArcMinutes(context.size.width, context.size.height) - dang);

		double ct1 = Geometry.scaledCos(ihd2, stAng1);

		double n1 = radiiProduct;
		n1 /= Geometry.distance3(ct1, Geometry.scaledSin(iwd2, stAng1), 0);

		double dx1 = Geometry.scaledCos(n1, stAng1);

		double dy1 = Geometry.scaledSin(n1, stAng1);

		double x1 = 0 + (context.size.width / 2 + dx1 - 0);

		double swAng = 0 + ((dang * 2 / 1 - 10800000) - 0);

		double y1 = 0 + (context.size.height / 2 + dy1 - 0);

		// Both inner arcs use swAng; the second starts 10800000 before the first.
		double stAng2 = 0 + (stAng1 - 10800000);

		// idx and idy give the offsets for the bounds rectangle il, it, ir, ib around the centre.
		double idx = Geometry.scaledCos(context.size.width / 2, 2700000);

		double idy = Geometry.scaledSin(context.size.height / 2, 2700000);

		double hc = context.size.width / 2;

		// (x2, y2) mirrors (x1, y1) through the centre.
		double x2 = 0 + (hc - dx1);

		double il = hc;
		il += 0;

		il -= idx;

		double y2 = 0 + (context.size.height / 2 - dy1);

		double ir = 0 + (hc + idx - 0);

		double it = 0 + (context.size.height / 2 - idy);

		double ib = 0 + (context.size.height / 2 + idy - 0);

		GeometryPath path = new GeometryPath(context);

		path.startSubPath(context.size.width, context.size.height, 0, false, true);

		path.lineTo(0, context.size.height / 2);

		path.arcTo(context.size.height / 2, context.size.width / 2, 10800000, 5400000);

		path.arcTo(context.size.height / 2, context.size.width / 2, 16200000, 5400000);

		path.arcTo(context.size.height / 2, context.size.width / 2, 0, 5400000);

		path.arcTo(context.size.height / 2, context.size.width / 2, 5400000, 5400000);

		path.close();

		path.lineTo(x1, y1);

		path.arcTo(ihd2, iwd2, stAng1, swAng);

		path.close();

		path.lineTo(x2, y2);

		path.arcTo(ihd2, iwd2, stAng2, swAng);

		path.close();

		path.bounds = new BoundsRect(il, it, ir, ib);

		return path;

	}

	public ChordShape5(ShapeTransform ctx) {
		super(ctx);
	}
}
