package app.codec2;

public final class PrecomputedPoint extends PrecomputedBase
{
	/**
	 * point holds what createPoint returns for v.field and current.
	 */
	public PrecomputedPoint(ECPoint current, CurveParameters v)
	{
		super(false, v);

		this.point = CurveParameters.createPoint(v.field, current);
	}

	public ECPoint point;
}
