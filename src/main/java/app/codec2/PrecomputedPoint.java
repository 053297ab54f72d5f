package app.codec2;

public final class PrecomputedPoint extends FlaggedNode
{
	/**
	 * point holds current, validated against v.curve and normalized.
	 */
	public PrecomputedPoint(ECPoint current, DomainParameters v)
	{
		super(false, v);

		this.point = PointValidation.validatePoint(v.curve, current);
	}

	public ECPoint point;
}
