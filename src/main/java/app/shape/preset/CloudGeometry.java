/*
 * Computes a two-part outline from the frame size alone. No adjust values are registered or read.
 * A chain of radii and angles is derived from half the width, a quarter of the height and pk1, the
 * angle of the point (xK, yK). Those values place the start points and sweeps of two arcs, and a
 * closing full sweep follows. The bounds are the whole frame.
 */
package app.shape.preset;

import app.shape.preset.Geometry.Adjustable;
import app.wmf.math.ValueConverter;

public class CloudGeometry extends PresetGeometry{

	public CloudGeometry(ShapeTransform frame) {
		super(frame);
	}
	@Override
	public GeometryPath getPaths() {
		// sHD20 is one twentieth of the larger side. For a 400 by 200 frame it is 20, so r1 = 200
		// - 20 = 180 and tR1 = 50 - 20 = 30.
		double sHD20 = ValueConverter.maxDouble(this.frame.size.height, this.frame.size.width) * 1D / 20D;
		double r1 = this.frame.size.width / 2D + 0D - sHD20;
		double tR1 = this.frame.size.height / 4D + 0D - sHD20;

		double ph2 = this.frame.size.width / 2D;
		double xK = Geometry.scaledCos(ph2, 480000D);
		double yK = Geometry.scaledSin(this.frame.size.height / 4D, 480000D);

		double pk1 = Geometry.angleArcMinutes(xK, yK);
		// Doubling pk1 makes the two sweeps symmetric around 10800000: swAng = 10800000 + 2*pk1
		// and swAng2 = 10800000 - 2*pk1.
		double pk2 = pk1 * 2D / 1D;

		double stAng = 10800000D - pk1;
		double swAng = 10800000D + pk2 - 0D;

		double w3_4 = this.frame.size.width / 2D * 1D / 4D;
		double h3_4 = this.frame.size.height / 4D * 1D / 4D;

		double rL1 = Geometry.distance3(Geometry.scaledCos(this.frame.size.height / 4D, stAng), Geometry.scaledSin(this.frame.size.width / 2D, stAng), 0D);

		double swAng2 = 10800000D - pk2;
		// x1 is the product of the two radii divided by rL1. If rL1 comes out as 0, double
		// division gives an infinite or NaN x1 and does not throw.
		double x1 = this.frame.size.width / 2D * (this.frame.size.height / 4D) / rL1;
		double tr1 = Geometry.scaledCos(x1, stAng);
		double ty1 = Geometry.scaledSin(x1, stAng);
		double xsL = this.frame.size.width / 2D + tr1 - 0D;
		double ysL = this.frame.size.height / 4D + ty1 - 0D;

		double rL = w3_4 * h3_4 / Geometry.distance3(Geometry.scaledCos(h3_4, pk1), Geometry.scaledSin(w3_4, pk1), 0D);

		double xLeft = Geometry.scaledCos(rL, pk1);
		double yLeft = Geometry.scaledSin(rL, pk1);

		// ysr is measured up from the bottom edge by h3_4 and then shifted by yLeft. xsr2 is
		// offset from the horizontal centre by xLeft.
		double ysr = this.frame.size.height + 0D - h3_4 + yLeft - 0D;
		double xsr2 = this.frame.size.width / 2D + xLeft - 0D;

		GeometryPath path = new GeometryPath(this.frame);
		path.startSubPath(this.frame.size.width, this.frame.size.height, 0, false, true);
		path.lineTo(xsL, ysL);

		path.arcTo(this.frame.size.height / 4D, this.frame.size.width/2D, stAng, swAng);

		path.moveTo(xsr2, ysr);

		path.arcTo(h3_4, w3_4, pk1, swAng2);

		path.close();

		// The last part starts r1 left of the centre at a quarter height. It then sweeps
		// -21600000, twice the 10800000 start value with the opposite sign, before closing.
		path.lineTo(this.frame.size.width / 2D + 0D - r1, this.frame.size.height / 4D);

		path.arcTo(tR1, r1, 10800000D, -21600000D);

		path.close();

		path.bounds = new BoundsRect(0D, 0D, this.frame.size.width, this.frame.size.height);

		return path;
	}

	/**
	 * Registers no adjust values, which matches getPaths reading none.
	 */
	@Override
	public void initAdjustValues(Adjustable adjSettings) {

	}

}
