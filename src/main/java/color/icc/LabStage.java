/*
 * One-channel stage that maps a value to and from the PCS through the 'kTRC' tone curve. prepare
 * picks the curve and encodes the white point like a PCS pixel. When inverse, transform evaluates
 * the curve and scales the white point by the result. Otherwise it recovers the value by dividing
 * by white and then applies the curve.
 */
package color.icc;

public class LabStage extends ColorTransform
{
	public TransferCurve curve = null;
	public float[] whitePoint = new float[] { (float)0.9642, (float)1.0000, (float)0.8249 };
	
	public void prepare()
	{
		super.prepare();
		// 'kTRC' tone curve
		this.curve = this.inverse ? this.getCurve(1800688195) : this.tabulate(1800688195);
		if (this.curve.isIdentity())
		{
			this.curve = null;
		}

		// The white point is encoded like XYZ pixels, and for a Lab PCS it is converted to Lab
		// unclamped, so whitePoint[0] holds white's L.
		for (int i = 0; i < 3; i++)
		{
			this.whitePoint[i] = LabConverter.toPcsScale(this.whitePoint[i]);
		}

		if (this.profile.header.pcs == 1281450528)
		{
			LabConverter.xyzToLab(this.whitePoint, false);
		}

	}
	
	public void transform(float[] pixel)
	{
		// apply runs on the PCS side: before decoding for non-inverse stages, and after encoding
		// for inverse ones.
		if (this.adapted && !this.inverse)
		{
			this.apply(pixel);
		}

		float value;
		if (this.inverse)
		{
			value = pixel[0];
			if (this.curve != null)
			{
				value = this.curve.evaluate(value);
			}

			pixel[0] = value * this.whitePoint[0];
			boolean labPcs = this.profile.header.pcs == 1281450528;
			// With a Lab PCS only L is scaled, while a and b come straight from the white point.
			pixel[1] = labPcs ? this.whitePoint[1] : value * this.whitePoint[1];
			pixel[2] = labPcs ? this.whitePoint[2] : value * this.whitePoint[2];
		}
		else
		{
			if (this.profile.header.pcs == 1281450528)
			{
				pixel[0] /= this.whitePoint[0];
			}
			else
			{
				pixel[0] = pixel[1] / this.whitePoint[1];
			}

			if (this.curve != null)
			{
				pixel[0] = this.curve.evaluate(pixel[0]);
			}

	
		}

		if (this.adapted && this.inverse)
		{
			this.apply(pixel);
		}

	}

}
