package app.shape.preset;

import app.wmf.math.ValueConverter;

/**
 * Chord-style preset with one adjust value that sets the ring thickness between an outer ellipse
 * and two inner arcs.
 */
public class ChordShape5 extends PresetGeometry {
	@Override
	public void initAdjustValues(Geometry.Adjustable adj) {
		((Geometry.AdjustValues) adj).values.addItem("adj", 18750.0);
	}

	@Override
	public GeometryPath getPaths() {
		// adj is held within 0..50000 before any geometry is derived from it.
		double adjCorr1 = Geometry.clamp(0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 50000);

		// Ring thickness scales with the shorter side. For adj 18750 and a 200x100 frame: 18750 *
		// 100 / 100000 = 18.75.
		double num242 = adjCorr1 * ValueConverter.minDouble(context.size.height, context.size.width) / 100000;

		double num442 = 0 + context.size.width / 2;

		double num462 = 0 + context.size.height / 2;

		// Inner radii are the half sizes minus the thickness; each side shrinks by the same
		// absolute amount.
		double num482 = 0 + (num442 - num242);

		double num592 = 0 + (num462 - num242);

		double num772 = Geometry.angleArcMinutes(context.size.width, context.size.height);

		double ceA782 = Geometry.scaledCos(num592, num772);

		double num782 = Geometry.distance3(ceA782, Geometry.scaledSin(num482, num772), 0);

		double ceA902 = num482;
		// Product of the two inner radii, later divided by an ellipse radius at a given angle.
		ceA902 *= num592;

		double num792 = Geometry.angleArcMinutes(ceA902 / num782, num242 * 1 / 2);

		double num802 = 0 + (Geometry.angleArcMinutes(context.size.width, context.size.height) - num792);

		double ceL902 = Geometry.scaledCos(num592, num802);

		double ceA903 = ceA902;
		ceA903 /= Geometry.distance3(ceL902, Geometry.scaledSin(num482, num802), 0);

		double ceA1042 = Geometry.scaledCos(ceA903, num802);

		double ceA1052 = Geometry.scaledSin(ceA903, num802);

		double num812 = 0 + (context.size.width / 2 + ceA1042 - 0);

		// Sweep is twice the derived angle less a half turn, and it is reused for both inner arcs.
		double num822 = 0 + ((num792 * 2 / 1 - 10800000) - 0);

		double num832 = 0 + (context.size.height / 2 + ceA1052 - 0);

		double num842 = 0 + (num802 - 10800000);

		double ceA1072 = Geometry.scaledCos(context.size.width / 2, 2700000);

		double ceA1082 = Geometry.scaledSin(context.size.height / 2, 2700000);

		double ceA1402 = context.size.width / 2;

		double ceA1412 = 0 + (ceA1402 - ceA1042);

		double ceA1432 = ceA1402;
		ceA1432 += 0;

		ceA1432 -= ceA1072;

		double num852 = 0 + (context.size.height / 2 - ceA1052);

		double num862 = 0 + (ceA1402 + ceA1072 - 0);

		double num872 = 0 + (context.size.height / 2 - ceA1082);

		double num882 = 0 + (context.size.height / 2 + ceA1082 - 0);

		GeometryPath path13 = new GeometryPath(context);

		path13.startSubPath(context.size.width, context.size.height, 0, false, true);

		path13.lineTo(0, context.size.height / 2);

		// The four quarter sweeps start at successive angles and together trace the whole outer
		// ellipse.
		path13.arcTo(context.size.height / 2, context.size.width / 2, 10800000, 5400000);

		path13.arcTo(context.size.height / 2, context.size.width / 2, 16200000, 5400000);

		path13.arcTo(context.size.height / 2, context.size.width / 2, 0, 5400000);

		path13.arcTo(context.size.height / 2, context.size.width / 2, 5400000, 5400000);

		path13.close();

		// The two inner arcs are each a separate closed subpath.
		path13.lineTo(num812, num832);

		path13.arcTo(num592, num482, num802, num822);

		path13.close();

		path13.lineTo(ceA1412, num852);

		path13.arcTo(num592, num482, num842, num822);

		path13.close();

		// Text bounds span the outer ellipse points at the 2700000 angle.
		path13.bounds = new BoundsRect(ceA1432, num872, num862, num882);

		return path13;

	}

	public ChordShape5(ShapeTransform ctx) {
		super(ctx);
	}
}
